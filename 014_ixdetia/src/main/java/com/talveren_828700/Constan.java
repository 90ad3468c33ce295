/*
 * Holds the image folder and file names that BitmapUtil joins into paths, plus numeric state codes
 * for the drying and sterilizing functions and an offline device state.
 */
package com.talveren_828700;

public class Constan {

	
	/**
	 * The leading and trailing slashes let it sit between the plugin path and a bare file name.
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	
	
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
	protected static String FAULT_IMG_PATH="filter_warning.png";
	protected static String OFFLINE_IMG_PATH = "offline.png";
	
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";//底色
	protected static String POW_ON_BG_IMG_PATH = "pow_on_bg.png";//开时默认模式的背景
	
	
	//烘干
	protected static int DOWN_INVALID = 0x00;//无
	protected static int DOWN_STANDARD_HEATING = 0x01;//标准加热
	protected static int DOWN_HEATING_WAITING = 0x02;//加热待机
	protected static int DOWN_BAKING = 0x03;//烘干
	
	//消毒
	protected static int UP_INVALID = 0x00;//无
	protected static int UP_STANDARD_STERILIZATION = 0x01;//标准消毒
	protected static int UP_STERILIZATION_WAITING = 0x02;//消毒待机
	protected static int UP_BAKING = 0x03;//烘干
	
	/**
	 * Negative, so it cannot clash with the codes 0 to 3 above.
	 */
	protected static int DeviceStates_Offline = -1;//离线
	
	
	
	
	
	
	
	
}
