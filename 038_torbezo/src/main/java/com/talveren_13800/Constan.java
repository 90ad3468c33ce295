/*
 * Holds the image folders, file names and setpoint limits that BitmapUtil and acView read.
 * BitmapUtil joins pluginPath, a folder and a file name, e.g. pluginPath +
 * "/Plugins/13800/images/" + "Ddry_bottom.png" for the cool bottom bar. All fields but
 * NavigateToMessage are static and not final.
 */
package com.talveren_13800;

public class Constan {
	public static final int NavigateToMessage=0;
	//其他资源路径
	protected static String PUBLIC_IMG_PATH="/Public/images/ac/";//公共图片路径
	protected static String PUBLIC_IMG_13800_JAR="/Plugins/13800/images/";//private img path
	protected static String BOTTOM_BG_IMG_PATH="Ddry_bottom.png";//底部背景
	protected static String BOTTOM_BG_IMG_PATH2="bg_bottom2.png";//底部背景
	protected static String MODE_AUTO_IMG_PATH="index_mode_auto.png";//自动模式图片路径
	protected static String MODE_COOL_IMG_PATH="index_mode_cool.png";//制冷模式图片路径
	protected static String MODE_DRY_IMG_PATH="index_mode_dry.png";//除湿模式图片路径
	protected static String MODE_FAN_IMG_PATH="index_mode_fan.png";//风力模式图片路径
	protected static String MODE_HEAT_IMG_PATH="index_mode_heat.png";//制热模式图片路径
	protected static String MODE_ENERGY_IMG_PATH="index_mode_energy.png";//节能模式图片路径
	protected static String MODE_DRY_BG_IMG_PATH="head_Dmode_dry.png";//房间干燥模式--背景 --DRY
	protected static String MODE_DEFAULT_BG_IMG_PATH="head_mode_default_bg.png";//默认模式--背景  
	protected static String POW_ON_IMG_PATH="index_btn_open.png";//开机按钮图片路径
	protected static String POW_OFF_IMG_PATH="index_btn_close.png";//关机按钮图片路径
	protected static String TEMP_UNIT_C_IMG_PATH="background_D.png";//温度单位 C--
	protected static String TEMP_UNIT_F_IMG_PATH="temp_unit_f.png";//温度单位 F
	protected static String OFFLINE_IMG_PATH="offline.png";//离线背景 
	protected static String BTN_RIGHT_PATH="btnleft.png";//温度+ 
	protected static String BTN_LEFT_PATH="btnright.png";//温度- 
	/**
	 * SetTemp clamps Dwet to the range 3 to 13 after each step. refreshUI shows "NS" at 3 or below
	 * and "80" above 13.
	 */
	protected static int MAXTTEMP_CELSIUS=13;//最大温度数字
	protected static int MINTEMP_CELSIUS=3;//最小温度数字
	protected static String PROBLEM_TIPS_IMG_PATH="filter_warning.png";//提示 有问题
	/**
	 * setStates compares the device state with -1 to switch to the offline panel.
	 */
	protected static int DeviceStates_Offline = -1;//离线
}
