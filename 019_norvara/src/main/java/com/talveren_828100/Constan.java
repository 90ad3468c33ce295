/*
 * Holds the folder and file names that BitmapUtil concatenates into image load paths, plus integer
 * codes for three working modes and an offline state.
 */
package com.talveren_828100;

public class Constan {
	/**
	 * Both folders begin and end with "/", so a file name is appended directly. For example,
	 * AIRCLEAN_IMG_PATH + ERR_F1_IMG_PATH gives "/Plugins/828100/images/index_F1.png".
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	protected static String AIRCLEAN_IMG_PATH = "/Plugins/828100/images/";

	protected static String BG_GOOD_IMG_PATH = "index_green.png";// 空气质量良好背景
	protected static String BG_NORMAL_IMG_PATH = "index_blue.png";// 空气质量一般背景
	protected static String BG_BAD_IMG_PATH = "index_red.png";// 空气质量较差背景
	protected static String BG_CLOSE_IMG_PATH = "closebg.png";//关机背景

	protected static String MODE_AUTO_IMG_PATH = "index_auto.png";// 自动模式
	protected static String MODE_SLEEP_IMG_PATH = "index_sleep.png";// 睡眠模式
	protected static String MODE_MANUAL_IMG_PATH = "index_manual.png";// 手动模式

	/**
	 * These three files are read from PUBLIC_IMG_PATH; every other file here is read from
	 * AIRCLEAN_IMG_PATH.
	 */
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
	protected static String OFFLINE_IMG_PATH = "offline.png";
	
	protected static String ERR_E3_IMG_PATH = "index_E3.png";
	protected static String ERR_E4_IMG_PATH = "index_E4.png";
	protected static String ERR_E5_IMG_PATH = "index_E5.png";
	protected static String ERR_E6_IMG_PATH = "index_E6.png";
	protected static String ERR_H0_IMG_PATH = "index_H0.png";
	protected static String ERR_H8_IMG_PATH = "index_H8.png";
	protected static String ERR_L3_IMG_PATH = "index_L3.png";
	protected static String ERR_F1_IMG_PATH = "index_F1.png";

	/**
	 * Fields are static but not final. A change affects paths built afterwards, but not images
	 * BitmapUtil has already cached.
	 */
	protected static int MODEL_AUTO = 1;
	protected static int MODEL_SLEEP = 2;
	protected static int MODEL_MANUAL = 3;
	
	/**
	 * The value -1 lies outside the 1 to 3 range of the mode codes above.
	 */
	protected static int DeviceStates_Offline = -1;
}
