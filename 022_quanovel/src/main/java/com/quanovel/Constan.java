/*
 * Shared static settings for the plugin. Holds the image file names that BitmapUtil appends after
 * PUBLIC_IMG_PATH, the temperature unit codes and set-point limits, the six mode codes and an
 * offline device-state code. The fields are protected static and not final, so code in this
 * package can reassign them, and BitmapUtil reads the current value on every load.
 */
package com.quanovel;

public class Constan {
/**
 * Sits between pluginPath and each file name below, so it keeps both its leading and trailing
 * slash.
 */
protected static	String PUBLIC_IMG_PATH 				= "/Public/images/ac/";
// 图片加载路径
protected static	String BOTTOM_BG_IMG_PATH 			= "bg_bottom.png";
protected static	String BOTTOM_BG_IMG_PATH2 			= "bg_bottom2.png";
protected static	String MODE_AUTO_IMG_PATH 			= "index_mode_auto.png";
protected static	String MODE_COOL_IMG_PATH 			= "index_mode_cool.png";
protected static	String MODE_DRY_IMG_PATH 			= "index_mode_dry.png";
protected static	String MODE_FAN_IMG_PATH 			= "index_mode_fan.png";
protected static	String MODE_HEAT_IMG_PATH 			= "index_mode_heat.png";
protected static	String MODE_ENERGY_IMG_PATH 		= "index_mode_energy.png";
protected static	String MODE_AUTO_BG_IMG_PATH 		= "head_mode_auto_bg.png";
protected static	String MODE_COOL_BG_IMG_PATH 		= "head_mode_cool_bg.png";
protected static	String MODE_DRY_BG_IMG_PATH 		= "head_mode_dry_bg.png";
protected static	String MODE_FAN_BG_IMG_PATH 		= "head_mode_fan_bg.png";
protected static	String MODE_HEAT_BG_IMG_PATH 		= "head_mode_heat_bg.png";
protected static	String MODE_ENERGY_BG_IMG_PATH 		= "head_mode_se_bg.png";
protected static	String MODE_DEFAULT_BG_IMG_PATH 	= "head_mode_default_bg.png";
protected static	String POW_ON_IMG_PATH 				= "index_btn_open.png";
protected static	String POW_OFF_IMG_PATH 			= "index_btn_close.png";
protected static	String TEMP_UNIT_C_IMG_PATH 		= "temp_unit_c.png";
protected static	String TEMP_UNIT_F_IMG_PATH 		= "temp_unit_f.png";
protected static	String OFFLINE_IMG_PATH 			= "offline.png";
protected static	String BTN_RIGHT_PATH 				= "btnleft.png";
protected static	String BTN_LEFT_PATH 				= "btnright.png";

// 模式状态
protected static	int CELSIUS 						= 0 ; // 摄氏度
/**
 * Unit codes: 0 for Celsius, 1 for Fahrenheit.
 */
protected static	int FAHRENHEIT 						= 1 ; // 华氏度
/**
 * The Fahrenheit limits match the Celsius ones: 30 × 9/5 + 32 = 86, and 16 × 9/5 + 32 = 60.8,
 * which rounds to 61.
 */
protected static	int MAXTTEMP_CELSIUS 				= 30; // 摄氏度 最大设置温度
protected static	int MINTEMP_CELSIUS 				= 16; // 摄氏度 最小设置温度
protected static	int MAXTTEMP_FAHRENHEIT 			= 86;
protected static	int MINTEMP_FAHRENHEIT 				= 61;

/**
 * Consecutive codes 0 to 5, one for each mode icon and background getter pair in BitmapUtil.
 */
protected static	int MODEL_AUTO 						= 0;
protected static	int MODEL_COOL 						= 1;
protected static	int MODEL_DRY 						= 2;
protected static	int MODEL_FAN 						= 3;
protected static	int MODEL_HEAT 						= 4;
protected static	int MODEL_ENERGY 					= 5;

// 仪器设备状态
protected static	int DeviceStates_Offline			= -1;

}
