/*
 * Holds the relative image folders and file names that BitmapUtil joins into load paths, plus
 * integer codes for the work modes and the offline state. The fields are static but not final, so
 * code with access can reassign them. BitmapUtil reads their current values whenever it builds a
 * path on a cache miss.
 */
package com.talveren_828104;

public class Constan {

	
	/**
	 * Shared folder used for the power and offline images; the plugin folder below serves the
	 * backgrounds, modes and fault codes.
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	protected static String AIRCLEAN_IMG_PATH = "/Plugins/828104/images/";
	//背景色
	protected static String BG_GOOD_IMG_PATH = "index_green.png";
	protected static String BG_NORMAL_IMG_PATH = "index_blue.png";
	protected static String BG_BAD_IMG_PATH = "index_red.png";
	protected static String BG_CLOSE_IMG_PATH = "closebg.png";
	
	//工作模式
	protected static String MODE_AUTO_IMG_PATH = "index_auto.png";
	protected static String MODE_SLEEP_IMG_PATH = "index_sleep.png";
	protected static String MODE_MANUAL_IMG_PATH = "index_manual.png";
	
	//开关机
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
	protected static String OFFLINE_IMG_PATH = "offline.png";
	
	//故障码
	protected static String ERR_E3_IMG_PATH = "index_E3.png";
	protected static String ERR_E4_IMG_PATH = "index_E4.png";
	protected static String ERR_E5_IMG_PATH = "index_E5.png";
	protected static String ERR_E6_IMG_PATH = "index_E6.png";
	protected static String ERR_H0_IMG_PATH = "index_H0.png";
	protected static String ERR_H8_IMG_PATH = "index_H8.png";
	protected static String ERR_L3_IMG_PATH = "index_L3.png";
	protected static String ERR_F1_IMG_PATH = "index_F1.png";
	
	//工作模式标识，根据不同模式切换图片
	//1=自动
	//2=睡眠
	//3=手动
	protected static int MODEL_AUTO = 1;
	protected static int MODEL_SLEEP = 2;
	protected static int MODEL_MANUAL = 3;
	
	//离线
	protected static int DeviceStates_Offline = -1;
}
