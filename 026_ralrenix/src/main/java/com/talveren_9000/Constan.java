/*
 * Holds the folder and file names that BitmapUtil joins into image paths. It also holds numeric
 * codes for the heater modes, an offline device state and a MINTEMP value.
 */
package com.talveren_9000;

public class Constan {
	/**
	 * Folder parts start and end with "/" and file names carry none, so folder plus file needs no
	 * extra separator when joined after pluginPath.
	 */
	protected static String PUBLIC_IMG_PATH="/Public/images/ac/";
	protected static String HOT_WATER_IMG_PATH="/Plugins/9000/images/";
	protected static String BOTTOM_BG_IMG_PATH="bg_bottom.png";
	protected static String BOTTOM_BG_IMG_PATH2="bg_bottom2.png";
	protected static String MODE_IMG_Normal_PATH="mode_normal.png";
	protected static String MODE_IMG_Save_PATH="mode_save.png";
	protected static String MODE_IMG_Fast_PATH="mode_fast.png";
	protected static String MODE_BG_IMG_PATH="mode_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH="head_mode_default_bg.png";
	protected static String POW_ON_IMG_PATH="index_btn_open.png";
	protected static String POW_OFF_IMG_PATH="index_btn_close.png";
	protected static String TEMP_UNIT_C_IMG_PATH="temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH="temp_unit_f.png";
	//tips
	protected static String OFFLINE_IMG_PATH="offline.png";
	/**
	 * getProblemBitmap in BitmapUtil loads this file.
	 */
	protected static String PROBLEM_TIPS_IMG_PATH="filter_warning.png";
	//ico
	protected static String BTN_RIGHT_PATH="btnleft.png";
	/**
	 * BitmapUtil.getBtnDecrease loads this constant, and getBtnADD loads BTN_RIGHT_PATH.
	 */
	protected static String BTN_LEFT_PATH="btnright.png";
	
	
	/**
	 * Every field here is static but not final, so code in this package can reassign it at run
	 * time.
	 */
	protected static int MINTEMP=35;
	
	/**
	 * 电热水器模式 0：普通 1：节能   2：速热
	 */
	protected static int MODEL_NORMAL=0;
	protected static int MODEL_SAVE=1;
	protected static int MODEL_FAST=2;
	
	/**
	 * 设备状态 -1离线
	 */
	protected static int DeviceStates_Offline=-1;
}
