/*
 * Holds the file names and numeric codes the plugin shares: image names that BitmapUtil joins
 * after pluginPath and PUBLIC_IMG_PATH, the adjustable temperature limits that match Util's
 * conversion tables, and codes for temperature units, modes and device states.
 */
package com.talveren_11010;

/**
 * PUBLIC_IMG_PATH begins and ends with a slash, so BitmapUtil joins it directly between pluginPath
 * and a bare file name.
 */
public class Constant {
	//公共图标资源路径
	protected static String PUBLIC_IMG_PATH="/Public/images/ac/";
	//底部控制区域背景图片
	protected static String BOTTOM_BG_IMG_PATH="bg_bottom.png";
	protected static String BOTTOM_BG_IMG_PATH2="bg_bottom2.png";
	//模式控制图片
	protected static String 
	MODE_AUTO_IMG_PATH="index_mode_auto.png",
	MODE_COOL_IMG_PATH="index_mode_cool.png",
	MODE_DRY_IMG_PATH="index_mode_dry.png",
	MODE_FAN_IMG_PATH="index_mode_fan.png",
	MODE_HEAT_IMG_PATH="index_mode_heat.png",
	MODE_ENERGY_IMG_PATH="index_mode_energy.png";
	//背景图片
	protected static String 
	MODE_AUTO_BG_IMG_PATH="head_mode_auto_bg.png",
	MODE_COOL_BG_IMG_PATH="head_mode_cool_bg.png",
	MODE_DRY_BG_IMG_PATH="head_mode_dry_bg.png",
	MODE_FAN_BG_IMG_PATH="head_mode_fan_bg.png",
	MODE_HEAT_BG_IMG_PATH="head_mode_heat_bg.png",
	MODE_ENERGY_BG_IMG_PATH="head_mode_se_bg.png",
	MODE_DEFAULT_BG_IMG_PATH="head_mode_default_bg.png";
	
	//开关图片
	protected static String POW_ON_IMG_PATH="index_btn_open.png";
	protected static String POW_OFF_IMG_PATH="index_btn_close.png";
	//温度显示
	protected static String 
	TEMP_UNIT_C_IMG_PATH="temp_unit_c.png",
	TEMP_UNIT_F_IMG_PATH="temp_unit_f.png";
	
	protected static String OFFLINE_IMG_PATH="offline.png";
	/**
	 * The + and - marks match getBtnADD and getBtnDecrease in BitmapUtil, which load
	 * BTN_RIGHT_PATH and BTN_LEFT_PATH respectively.
	 */
	protected static String BTN_RIGHT_PATH="btnleft.png";//+
	protected static String BTN_LEFT_PATH="btnright.png";//-
	
	protected static int CELSIUS=0;//默认摄氏度
	protected static int FAHRENHEIT=1;//华氏度
	
	/**
	 * The 16 to 30 Celsius range and the 61 to 86 Fahrenheit range are exactly the inputs Util's
	 * tables map; values outside them reach the else branches.
	 */
	protected static int MAXTTEMP_CELSIUS=30;//摄氏度最大可调节温度
	protected static int MINTEMP_CELSIUS=16;//摄氏度最小可调节温度
	
	protected static int MAXTTEMP_FAHRENHEIT=86;//华氏度最大可调节温度
	protected static int MINTEMP_FAHRENHEIT=61;//华氏度最小可调节温度
	
	/**
	 * Mode codes 0 to 5, each with its own icon getter and header background getter in BitmapUtil.
	 */
	protected static int MODEL_AUTO=0;//自动
	protected static int MODEL_COOL=1;//制冷
	protected static int MODEL_DRY=2;//除湿
	protected static int MODEL_FAN=3;//送风
	protected static int MODEL_HEAT=4;//制热
	protected static int MODEL_ENERGY=5;//节能
	
	/**
	 * Codes -1, 0 and 2 are defined; no constant here takes the value 1.
	 */
	protected static int DeviceStates_Offline=-1;//离线
	protected static int DeviceStates_Found_Near=0;//设备已搜索到
	protected static int DeviceStates_Online_Near=2;//设备在线
	
}
