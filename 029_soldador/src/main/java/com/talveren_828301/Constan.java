/*
 * Holds package-wide image folders and file names, the offline device-state code and the work-mode
 * codes that BitmapUtil and WatView compare against.
 */
package com.talveren_828301;

public class Constan {
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	protected static String WATER_IMG_PATH="/Plugins/828301/images/";
	//未在线标识
	protected static int DeviceStates_Offline = -1;
	
	//背景图片
	protected static String BG_GRAY="index_graybg.png";
	protected static String BG_NORMALWORK="index_blueBG.png";
	/**
	 * BG_GRAY and BG_OFFLINE name the same file, so getBgGray and getBgOffline load the same image
	 * into separate objects.
	 */
	protected static String BG_OFFLINE="index_graybg.png";
	
	//离线图片
	protected static String OFFLINE_IMG_PATH="offline.png";
	
	//工作模式图片
	protected static String MODE_MAKEWAT="zhishui.png";
	protected static String MODE_DUANSHUI="duanshui.png";
	protected static String MODE_CHONGXI="chongxi.png";
	protected static String MODE_DAIJI="daiji.png";
	protected static String MODE_WATER_FULL="water_full.png";
	protected static String MODE_RESET="filet_rest.png";
	
	//故障图片
	protected static String ESTATE_WARNING="index_warning.png";
	
	//工作模式
	protected static int WORKING_DAIJI=0;
	/**
	 * WatView compares the parsed mode with these codes; only 0, 1 and 3 change its icon and
	 * label.
	 */
	protected static int WORKING_MAKEWAT=1;
	protected static int WORKING_WATER_FULL=2;
	protected static int WORKING_CHONGXI=3;
	protected static int WORKING_RESET=4;
	
	
}
