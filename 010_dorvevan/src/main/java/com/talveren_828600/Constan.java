/*
 * Holds shared constants: the folder and file names that BitmapUtil joins into image paths, the
 * 0/1 off/on values for the holiday and union settings, and numeric mode, temperature and offline
 * values.
 */
package com.talveren_828600;

public class Constan {

	protected static final int HOLIDAY_MANAGER_CLOSE = 0;// 假日关
	protected static final int HOLIDAY_MANAGER_OPEN = 1;// 假日开
	protected static final int UNION_MODE_CLOSE = 0;// 联动关
	protected static final int UNION_MODE_OPEN = 1;// 联动开
	/**
	 * Both folders start and end with a slash, so root + folder + file name forms a full path with
	 * no extra separator.
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	protected static String AIRCLEAN_IMG_PATH="/Plugins/828600/images/";
	//资源图片
	protected static String BOTTOM_BG_IMG_PATH = "btnbackimage.png";
	protected static String HOLIDAY_IMG="holiday.png";
	protected static String HOLIDAY_GRAY_IMG="holiday_gray.png";
	protected static String UNION_IMG="normalmode.png";
	protected static String MODE_AUTO_BG_IMG_PATH="smallviewbg.png";
	protected static String GRAY_BG="index_graybg.png";
	protected static String PUB_OFF_IMG_PATH="index_btn_close.png";
	protected static String POW_ON_IMG_PATH="btnopen.png";
	protected static String POW_OFF_IMG_PATH="btnclose.png";
	protected static String OFFLINE_IMG_PATH="offline.png";
	protected static String ERROR_IMG_PATH="index_warning.png";
	protected static String BTN_RIGHT_PATH="btnright.png";
	protected static String BTN_LEFT_PATH="btnleft.png";

	
	
	protected static int MAXTTEMP_CELSIUS = 6;
	protected static int MINTEMP_CELSIUS = 1;
	protected static int STORNG_MODE_PLACE = 8;// 强力模式
	protected static int MODEL_AUTO = 0;
	protected static int MODEL_STRONG = 1;
	protected static int MODEL_DELAYED = 2;
	protected static int DeviceStates_Offline = -1;
}
