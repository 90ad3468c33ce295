/*
 * Holds the relative image folders and file names that BitmapUtil joins to the plugin path. It
 * also holds the Celsius setpoint limits and an offline state code. The fields are static but not
 * final, so package code or a subclass can reassign them while the app runs.
 */
package com.talveren_8600;

public class Constan {
	
	/**
	 * Both folder values begin and end with "/", so a file name is appended directly and the
	 * plugin path goes in front with no separator added.
	 */
	protected static String PUBLIC_IMG_PATH="/Public/images/ac/";
	protected static String BGL_IMG_PATH="/Plugins/8600/images/";
	protected static String BOTTOM_BG_IMG_PATH="bottom_bg.png";
	protected static String BOTTOM_BG_SPLIT="split_mark.png";
	protected static String MODE_SUM_IMG_PATH="index_mode_summer.png";
	protected static String MODE_WIN_IMG_PATH="index_mode_winter.png";
	protected static String MODE_OUTSIDE_IMG_PATH="outside_small_icon.png";
	protected static String MODE_BG_IMG_PATH="bgl_mode_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH="head_mode_default_bg.png";
	protected static String POW_ON_IMG_PATH="index_btn_open.png";
	protected static String POW_OFF_IMG_PATH="index_btn_close.png";
	protected static String TEMP_UNIT_C_IMG_PATH="temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH="temp_unit_f.png";
	protected static String OFFLINE_IMG_PATH="offline.png";
	protected static String PROBLEM_TIPS_IMG_PATH="filter_warning.png";
	protected static String BTN_RIGHT_PATH="btnleft.png";
	protected static String BTN_LEFT_PATH="btnright.png";
	
	//摄氏度显示最高温度30
	protected static int MAXTTEMP_CELSIUS = 30;
	/**
	 * Together with the maximum above, the Celsius setpoint range runs from 16 to 30.
	 */
	protected static int MINTEMP_CELSIUS = 16;
	
	protected static int DeviceStates_Offline = -1;
	
}
