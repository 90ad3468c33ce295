/*
 * Holds the shared values for the air-conditioner plugin: the image directory and file names that
 * BitmapUtil appends to the plugin path, the two temperature-unit codes with their setpoint
 * limits, the operating-mode codes and the offline state code.
 */
package com.tellavel;

/**
 * The fields are protected static but not final, so classes in this package and subclasses can
 * reassign them at run time, and the new value is then seen everywhere. The temperature limits
 * match across units: 30 °C is 86 °F, and 16 °C is 60.8 °F, rounded up to 61. Mode codes run from
 * 0 to 5 in the order auto, cool, dry, fan, heat and energy, while the offline state uses -1,
 * outside that range.
 */
public class Constan {

	//图片公共路径
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	
	//底部背景
	protected static String BOTTOM_BG_IMG_PATH ="bg_bottom.png";
	
	//模式为制热
	protected static String BOTTOM_BG_IMG_PATH2 ="bg_bottom2.png";
		
	//自动模式图片
	protected static String MODE_AUTO_IMG_PATH="index_mode_auto.png";
	
	//制冷模式图片
	protected static String MODE_COOL_IMG_PATH="index_mode_cool.png";
	
	//除湿模式图片
	protected static String MODE_DRY_IMG_PATH="index_mode_dry.png";
	
	//送风模式图片
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";
	
	//制热模式图片
	protected static String MODE_HEAT_IMG_PATH="index_mode_heat.png";
	
	//节能模式图片
	protected static String MODE_ENERGY_IMG_PATH="index_mode_energy.png";
	
	//自动模式背景
	protected static String MODE_AUTO_BG_IMG_PATH="head_mode_auto_bg.png";
	
	//制冷模式背景
	protected static String MODE_COOL_BG_IMG_PATH="head_mode_cool_bg.png";
	
	//除湿模式背景
	protected static String MODE_DRY_BG_IMG_PATH="head_mode_dry_bg.png";
	
	//送风模式背景
	protected static String MODE_FAN_BG_IMG_PATH="head_mode_fan_bg.png";
	
	//制热模式背景
	protected static String MODE_HEAT_BG_IMG_PATH="head_mode_heat_bg.png";
	
	//节能模式背景
	protected static String MODE_ENERGY_BG_IMG_PATH="head_mode_se_bg.png";
	
	//默认模式背景
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";
	
	
	
	
	
	//开机图片
	protected static String POW_ON_IMG_PATH="index_btn_open.png";
	
	//关机图片
	protected static String POW_OFF_IMG_PATH="index_btn_close.png";
	
	//摄氏度
	protected static String TEMP_UNIT_C_IMG_PATH="temp_unit_c.png";
	//华氏度 
	protected static String TEMP_UNIT_F_IMG_PATH="temp_unit_f.png";
	
	
	//离线图片
	protected static String OFFLINE_IMG_PATH="offline.png";
	
	
	//按钮 
	protected static String BTN_RIGHT_PATH="btnleft.png";
	
	
	//按钮 
	protected static String BTN_LEFT_PATH="btnright.png";	
			
	//摄氏度
	protected static int  CELSIUS=0;
	//华氏度
	protected static int   FAHRENHEIT=1;
	
	//摄氏度最高温度
	protected static int   MAXTTEMP_CELSIUS=30;
	
	//摄氏度最低温度
	protected static int   MINTEMP_CELSIUS=16;
	
	//华氏度最高温度
	protected static int   MAXTTEMP_FAHRENHEIT=86;
	
	//华氏度最低温度
	protected static int   MINTEMP_FAHRENHEIT=61;
	
	
	//自动模式
	protected static int MODEL_AUTO =  0;
	//制冷模式
	protected static int MODEL_COOL =  1;
	//除湿模式
	protected static int MODEL_DRY =  2;
	//送风模式
	protected static int MODEL_FAN =  3;
	//制热模式
	protected static int MODEL_HEAT =  4;
	//节能模式
	protected static int MODEL_ENERGY =  5;
	
	
	//离线
	protected static int DeviceStates_Offline = -1;
}
