/*
 * Package-wide values: the image folder and file names that BitmapUtil joins into load paths, the
 * temperature unit codes and limits, the air-conditioner mode codes and the device connection
 * states. All fields are static and readable from classes in the same package.
 */
package com.talveren_11002;

public class Constant {
	
	/**
	 * Has a leading and a trailing slash: it is appended right after the plugin folder, and the
	 * file names below follow it directly with no separator of their own.
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";//底部背景
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";//底部背景 暖
	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";//自动模式
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";//制冷
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";//除湿
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";//送风
	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";//制热
	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";//节能


	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";//自动模式
	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";//制冷
	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";//除湿
	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";//送风
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";//制热
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";//节能
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";//默认背景


	protected static String POW_ON_IMG_PATH = "index_btn_open.png";//开机图片
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";//关机图片
	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";//温度单位 摄氏度
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";//温度单位 华氏度
	protected static String OFFLINE_IMG_PATH = "offline.png";//设备离线图片
	/**
	 * BitmapUtil.getBtnADD loads BTN_RIGHT_PATH and getBtnDecrease loads BTN_LEFT_PATH, so the
	 * file each button shows is whatever these two values name.
	 */
	protected static String BTN_RIGHT_PATH = "btnleft.png";//温度加按钮背景
	protected static String BTN_LEFT_PATH = "btnright.png";//温度减按钮背景


	protected static int  CELSIUS = 0;//摄氏度
	protected static int FAHRENHEIT = 1;//华氏度
	/**
	 * These limits match the ends of Util's conversion tables: tempF2C maps 61 to 16 and 86 to 30,
	 * and tempC2F maps 16 to 61 and 30 to 86.
	 */
	protected static int  MAXTTEMP_CELSIUS = 30;//摄氏度最高温度
	protected static int  MINTEMP_CELSIUS = 16;//摄氏度最低温度
	protected static int  MAXTTEMP_FAHRENHEIT = 86;//华氏度最高温度
	protected static int MINTEMP_FAHRENHEIT = 61;//华氏度最低温度

	/**
	 * Mode codes run 0 to 5 in the same order as the six mode image getters in BitmapUtil.
	 */
	protected static int  MODEL_AUTO = 0;//自动模式
	protected static int MODEL_COOL= 1;//制冷
	protected static int MODEL_DRY = 2;//除湿
	protected static int MODEL_FAN = 3;//送风
	protected static int MODEL_HEAT = 4;//制热
	protected static int MODEL_ENERGY = 5;//节能

	protected static  int DeviceStates_Offline = -1;//离线
	protected static  int DeviceStates_Found_Near = 0;//同网
	protected static  int DeviceStates_Online_Near = 2;//在线局域网
	
}
