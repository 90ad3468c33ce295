/*
 * Holds the plugin's shared constants: action codes for JavaScript interaction events, image file
 * names under one common directory, temperature unit codes, suggested set-point limits, mode codes
 * and the offline state. The action codes are public final, while the rest are protected static,
 * which still lets classes in package com.evdetia, such as BitmapUtil, read them directly.
 */
package com.evdetia;

public class Constan {

	// js 交互事件动作标识
	public static final int NavigateToMessage = 0;
	public static final int showAlert = 1;
	public static final int showConfirm = 2;
	public static final int showMenuDialog = 3;
	public static final int showTimePicker = 4;

	// 图片路径
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	// 制冷模式底部背景
	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
	// 多模底部背景
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";
	// 模式图片
	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";
	// 模式背景图片
	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";
	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";
	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";
	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";

	// 电源开、关
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
	// 单位
	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";
	// 维护图标
	protected static String PROBLEM_TIPS_IMG_PATH = "filter_warning.png";
	protected static String OFFLINE_IMG_PATH = "offline.png";
	// 设置温度按钮
	protected static String BTN_RIGHT_PATH = "btnleft.png";
	protected static String BTN_LEFT_PATH = "btnright.png";

	// 温度单位
	protected static int CELSIUS = 0;
	protected static int FAHRENHEIT = 1;

	// 建议设置范围
	protected static int MAXTTEMP_CELSIUS = 30;
	protected static int MINTEMP_CELSIUS = 16;
	// 华氏 建议设置范围
	protected static int MAXTTEMP_FAHRENHEIT = 86;
	protected static int MINTEMP_FAHRENHEIT = 61;

	// 制热模式建议设置范围 【多模式】
	protected static int HEAT_MINTEMP_CELSIUS = 8;
	protected static int HEAT_MINTEMP_FAHRENHEIT = 46;

	/**
	 * A second heat pair, 20 to 28 °C, which matches 68 °F exactly and 82.4 °F cut down to 82.
	 */
	protected static int HEAT_MINTEMP_CE_20 = 20;
	protected static int HEAT_MAXTEMP_CE_28 = 28;
	protected static int HEAT_MINTEMP_FA_68 = 68;
	protected static int HEAT_MAXTEMP_FA_82 = 82;
	// 模式值
	protected static int MODEL_AUTO = 0;
	protected static int MODEL_COOL = 1;
	protected static int MODEL_DRY = 2;
	protected static int MODEL_FAN = 3;
	protected static int MODEL_HEAT = 4;
	protected static int MODEL_ENERGY = 5;
	// 离线
	protected static int DeviceStates_Offline = -1;
}
