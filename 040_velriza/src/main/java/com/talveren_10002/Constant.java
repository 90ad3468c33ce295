/*
 * Holds the image file names that BitmapUtil joins onto the plugin path, plus the integer codes
 * and limits for temperature units, modes and device states. The fields are protected static but
 * not final, so code in this package can reassign them, and later path builds or checks see the
 * new value.
 */
package com.talveren_10002;

/**
 * 定义常量类
 */
public class Constant {
	
	/**
	 * Starts and ends with a slash, so a plugin path without a trailing slash gives e.g.
	 * <pluginPath>/Public/images/ac/offline.png.
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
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
	protected static String OFFLINE_IMG_PATH = "offline.png";
	protected static String BTN_RIGHT_PATH = "btnleft.png";
	protected static String BTN_LEFT_PATH = "btnright.png";
	protected static int CELSIUS = 0;//摄氏度常量
	protected static int FAHRENHEIT = 1;//华氏度常量
	/**
	 * The Celsius range 16 to 30 matches the end points handled by Util.tempC2F, and the
	 * Fahrenheit range 61 to 86 matches the table in Util.tempF2C.
	 */
	protected static int MAXTTEMP_CELSIUS = 30;//摄氏度最大温度
	protected static int MINTEMP_CELSIUS = 16;//摄氏度最小温度
	protected static int MAXTTEMP_FAHRENHEIT = 86;//华氏度最大温度
	protected static int MINTEMP_FAHRENHEIT = 61;//华氏度最小温度
	/**
	 * Mode codes follow the same numbering as the Mod field of StateBean.
	 */
	protected static int MODEL_AUTO = 0;//自动模式
	protected static int MODEL_COOL = 1;//制冷模式
	protected static int MODEL_DRY = 2;//抽湿模式
	protected static int MODEL_FAN = 3;//送风模式
	protected static int MODEL_HEAT = 4;//制热模式
	protected static int MODEL_ENERGY = 5;//节能模式
	
	protected static int DeviceStates_Offline = -1;//插件离线状态
	protected static int DeviceStates_Online_Near = 2;//近程在线状态

	
}
