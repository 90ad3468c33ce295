/*
 * Holds the file names of the plugin's images and the numeric codes for temperature units,
 * temperature limits, operating modes and device states. BitmapUtil appends the image names to the
 * plugin path plus PUBLIC_IMG_PATH. The fields are static but not final, so any class in the
 * package can reassign them at runtime.
 */
package com.sollalor;

public class Constant {
	/**
	 * Starts and ends with a slash, so it joins a plugin path that has no trailing slash to a bare
	 * file name.
	 */
	protected static String PUBLIC_IMG_PATH="/Public/images/ac/";
	
	protected static String BOTTOM_BG_IMG_PATH="bg_bottom.png";
	protected static String BOTTOM_BG_IMG_PATH2="bg_bottom2.png";
	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH  = "index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH  = "index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH  = "index_mode_energy.png";
	protected static String MODE_AUTO_BG_IMG_PATH  = "head_mode_auto_bg.png";
	protected static String MODE_COOL_BG_IMG_PATH  = "head_mode_cool_bg.png";
	protected static String MODE_DRY_BG_IMG_PATH  = "head_mode_dry_bg.png";
	protected static String MODE_FAN_BG_IMG_PATH  = "head_mode_fan_bg.png";
	protected static String MODE_HEAT_BG_IMG_PATH  = "head_mode_heat_bg.png";
	protected static String MODE_ENERGY_BG_IMG_PATH  = "head_mode_se_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";
	protected static String POW_ON_IMG_PATH  = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH  = "index_btn_close.png";
	protected static String TEMP_UNIT_C_IMG_PATH  = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH  = "temp_unit_f.png";
	protected static String OFFLINE_IMG_PATH  = "offline.png";
	protected static String BTN_RIGHT_PATH  = "btnleft.png";
	protected static String BTN_LEFT_PATH  = "btnright.png";
	
	protected static int CELSIUS=0;//摄氏度
	protected static int FAHRENHEIT=1;//华氏度
	
	/**
	 * These limits match the ends of Util's conversion tables: tempC2F maps 16 to 61 and 30 to 86,
	 * and tempF2C maps 61 back to 16 and 86 back to 30.
	 */
	protected static int MAXTTEMP_CELSIUS=30;//摄氏度最高温度
	protected static int MINTEMP_CELSIUS=16;//摄氏度最低温度
	protected static int MAXTTEMP_FAHRENHEIT=86;//华氏度最高温度
	protected static int MINTEMP_FAHRENHEIT=61;//华氏度最低温度
	
	/**
	 * Codes 0 to 4 follow the mode list in StateBean's Mod field comment, and 5 adds ENERGY.
	 */
	protected static int MODEL_AUTO=0;
	protected static int MODEL_COOL=1;
	protected static int MODEL_DRY=2;
	protected static int MODEL_FAN=3;
	protected static int MODEL_HEAT=4;
	protected static int MODEL_ENERGY=5;
	
	protected static int DeviceStates_Offline=-1;
	protected static int DeviceStates_Found_Near=0;
	protected static int DeviceStates_Online_Near=2;
}
