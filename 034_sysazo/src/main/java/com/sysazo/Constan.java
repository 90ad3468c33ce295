/*
 * Holds the package-wide values for the air-conditioner control: mode codes, temperature unit
 * codes and limits, image file names under one shared folder, and codes for what the UI shows or
 * navigates to. Every field is static. All but the last five are protected and not final, so code
 * in this package or a subclass can reassign them. Later reads, including BitmapUtil's path
 * building, then see the new value.
 */
package com.sysazo;

/**
 * 功能描述：空调控制页面控制运行的常量类
 */
public class Constan {

	// 设备离线状态值
	protected static int DeviceStates_Offline = -1;
	// 空调的模式AUTO,COOL,DRY,FAN,HEAT,ENERGY
	protected static int MODEL_AUTO = 0, MODEL_COOL = 1, MODEL_DRY = 2,
			MODEL_FAN = 3, MODEL_HEAT = 4, MODEL_ENERGY = 5;

	// 空调的两种温度单位C,F及温度范围
	protected static int HEAT_MINTEMP_FA_68 = 68;
	/**
	 * This pair bounds the same span in both units: 20 °C equals 68 °F, and 28 °C equals 82.4 °F,
	 * rounded down to 82.
	 */
	protected static int HEAT_MAXTEMP_FA_82 = 82;
	protected static int HEAT_MINTEMP_CE_20 = 20;
	protected static int HEAT_MAXTEMP_CE_28 = 28;
	/**
	 * Temperature unit codes: 0 for Celsius, 1 for Fahrenheit.
	 */
	protected static int CELSIUS = 0, FAHRENHEIT = 1;
	/**
	 * General limits are 16–30 °C and 61–86 °F. 16 °C is 60.8 °F, rounded to 61, and 30 °C is
	 * exactly 86 °F.
	 */
	protected static int MAXTTEMP_CELSIUS = 30;
	protected static int MINTEMP_CELSIUS = 16;
	protected static int MAXTTEMP_FAHRENHEIT = 86;
	protected static int MINTEMP_FAHRENHEIT = 61;
	/**
	 * Lower limits carrying the HEAT prefix: 8 °C is 46.4 °F, rounded to 46.
	 */
	protected static int HEAT_MINTEMP_CELSIUS = 8;
	protected static int HEAT_MINTEMP_FAHRENHEIT = 46;

	// 图片路径
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	/**
	 * PUBLIC_IMG_PATH begins and ends with '/', so BitmapUtil appends these bare file names
	 * directly after it and puts it directly after pluginPath.
	 */
	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";
	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";
	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";
	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";
	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";
	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";

	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";
	protected static String PROBLEM_TIPS_IMG_PATH = "filter_warning.png";
	protected static String OFFLINE_IMG_PATH = "offline.png";
	protected static String BTN_RIGHT_PATH = "btnleft.png";
	protected static String BTN_LEFT_PATH = "btnright.png";

	// 跳转与显示的意图
	public static final int showTimePicker = 4;
	/**
	 * These five codes, 0 to 4, are distinct compile-time constants, so callers can use them as
	 * switch case labels.
	 */
	public static final int showMenuDialog = 3;
	public static final int showConfirm = 2;
	public static final int showAlert = 1;
	public static final int NavigateToMessage = 0;

}
