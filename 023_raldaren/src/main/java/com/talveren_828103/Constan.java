/*
 * Holds the folder and file names that BitmapUtil joins into full image paths, plus the numeric
 * codes for the four work modes and for the offline device state.
 */
package com.talveren_828103;

public class Constan {
	/**
	 * These fields are static but not final, so any class in the package can reassign them, which
	 * changes every path built afterwards.
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";//公共图片路径
	protected static String AIRCLEAN_IMG_PATH = "/Plugins/828103/images/";//插件图片路径
	
	protected static String BG_GOOD_IMG_PATH = "index_green.png";
	protected static String BG_NORMAL_IMG_PATH = "index_blue.png";
	protected static String BG_BAD_IMG_PATH = "index_red.png";
	protected static String BG_CLOSE_IMG_PATH = "closebg.png";
	
	protected static String MODE_AUTO_IMG_PATH = "index_auto.png";
	protected static String MODE_SLEEP_IMG_PATH = "index_sleep.png";
	protected static String MODE_MANUAL_IMG_PATH = "index_manual.png";
	protected static String MODE_FAST_IMG_PATH = "index_fast2.png";
	
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
	protected static String OFFLINE_IMG_PATH = "offline.png";
	
	protected static String ERR_E5_IMG_PATH = "index_E5.png";
	protected static String ERR_E6_IMG_PATH = "index_E6.png";
	protected static String ERR_H0_IMG_PATH = "index_H0.png";
	protected static String ERR_H8_IMG_PATH = "index_H8.png";
	protected static String ERR_L3_IMG_PATH = "index_L3.png";
	protected static String PROBLEM_TIPS_IMG_PATH = "filter_warning.png";
	
	
	/**
	 * Mode codes run from 1 to 4 in the same order as the four mode image names above.
	 */
	protected static int MODEL_AUTO = 1;
	protected static int MODEL_SLEEP = 2;
	protected static int MODEL_MANUAL = 3;
	protected static int MODEL_FAST = 4;
	
	protected static int DeviceStates_Offline = -1;
}
