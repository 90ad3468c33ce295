/*
 * Holds the plugin's shared constants: the image folder and file names that BitmapUtil appends to
 * the plugin path, the temperature unit codes and limits, the mode IDs and an offline state code.
 */
package com.talveren_15000;

/**
 * Fields are protected static and not final, so any class in this package can read or reassign
 * them; a new value only affects images that BitmapUtil has not cached yet.
 */
public class Constan {
	/**
	 * The leading and trailing slashes let BitmapUtil join pluginPath, this folder and a file name
	 * without adding separators.
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";// 公共图片路径

	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";// 制冷模式下空调底部背景

	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";// 制热模式下空调底部背景

	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";// 自动模式显示图片

	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";// 制冷模式显示图片

	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";// 除湿模式显示图片

	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";// 通风模式显示图片

	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";// 制热模式显示图片

	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";// 节能模式显示图片

	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";// 自动模式背景

	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";// 制冷模式背景

	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";// 除湿模式背景

	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";// 通风模式背景

	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";// 制热模式背景

	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";// 节能模式背景

	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";// 默认模式背景

	protected static String POW_ON_IMG_PATH = "index_btn_open.png";// 开机按钮

	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";// 关机按钮

	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";// 温度单位C

	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";// 温度单位F

	protected static String OFFLINE_IMG_PATH = "offline.png";// 离线图片
	
	protected static String BTN_LEFT_PATH = "btnright.png";// -
	
	protected static String BTN_RIGHT_PATH = "btnleft.png";// +

	protected static int CELSIUS = 0;// 摄氏，因为协议中是0
	
	protected static int FAHRENHEIT = 1;// 华氏，因为协议中是1

	protected static int MAXTTEMP_CELSIUS = 30;// 摄氏温度最高值

	protected static int MINTEMP_CELSIUS  = 16;// 摄氏温度最低值

	/**
	 * The Fahrenheit limits follow the Celsius ones: 16°C is 60.8°F, rounded to 61, and 30°C is
	 * exactly 86°F.
	 */
	protected static int MAXTTEMP_FAHRENHEIT = 86;// 华氏温度最高值

	protected static int MINTEMP_FAHRENHEIT = 61;// 华氏温度最低值

	/**
	 * Mode IDs run from 0 to 5 with no gaps, one for each mode icon and background getter in
	 * BitmapUtil.
	 */
	protected static int MODEL_AUTO = 0;// 自动对应的模式ID

	protected static int MODEL_COOL = 1;// 制冷对应的模式ID

	protected static int MODEL_DRY = 2;// 除湿对应的模式ID

	protected static int MODEL_FAN = 3;// 通风对应的模式ID

	protected static int MODEL_HEAT = 4;// 制热对应的模式ID
	
	protected static int MODEL_ENERGY = 5;// 节能对应的模式ID
	
	/**
	 * -1 lies outside the 0 to 5 mode range, so it cannot be confused with a mode ID.
	 */
	protected static int DeviceStates_Offline = -1;  // 设备离线

}
