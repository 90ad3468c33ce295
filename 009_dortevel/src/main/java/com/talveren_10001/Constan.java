/*
 * Gathers the plugin's image file names, temperature limits, mode codes and status codes. acView
 * compares device values with the unit, mode and offline codes, and uses the temperature limits to
 * bound the half-degree steps in SetTemp. The 20/28 °C and 68/82 °F values act in acView as a
 * range for one model-type bit pattern and as a floor under the limit flag, in any mode. The
 * fields are protected static and, apart from the message codes, not final, so any class in this
 * package can read or reassign them.
 */
package com.talveren_10001;

/**
 * 常量
 */
public class Constan {
	/**
	 * Base directory for the image names below, which carry no directory part of their own.
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";
	
	/**
	 * Mode icon names, one for each of the six mode codes MODEL_AUTO (0) to MODEL_ENERGY (5).
	 */
	protected static String MODE_AUTO_IMG_PATH="index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH="index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH="index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH="index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH="index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH="index_mode_energy.png";
	
	/**
	 * Header backgrounds per mode, plus one default that matches no mode code.
	 */
	protected static String MODE_AUTO_BG_IMG_PATH="head_mode_auto_bg.png";
	protected static String MODE_COOL_BG_IMG_PATH="head_mode_cool_bg.png";
	protected static String MODE_DRY_BG_IMG_PATH="head_mode_dry_bg.png";
	protected static String MODE_FAN_BG_IMG_PATH="head_mode_fan_bg.png";
	protected static String MODE_HEAT_BG_IMG_PATH="head_mode_heat_bg.png";
	protected static String MODE_ENERGY_BG_IMG_PATH="head_mode_se_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH="head_mode_default_bg.png";
	
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
	
	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";
	
	protected static String PROBLEM_TIPS_IMG_PATH="filter_warning.png";
	protected static String OFFLINE_IMG_PATH="offline.png";
	
	protected static String BTN_RIGHT_PATH="btnleft.png";
	protected static String BTN_LEFT_PATH="btnright.png";
	
	
	
	/**
	 * 摄氏度
	 */
	protected static int CELSIUS = 0;
	/**
	 * 华氏度
	 */
	protected static int FAHRENHEIT = 1;
	
	/**
	 * 最高温度（摄氏度或者制冷时的温度）
	 */
	protected static int MAXTTEMP_CELSIUS = 30;
	/**
	 * 最低温度（摄氏度或者制冷时的温度）
	 */
	protected static int MINTEMP_CELSIUS = 16;
	
	
	/**
	 * 最高温度（华氏度）
	 */
	protected static int MAXTTEMP_FAHRENHEIT = 86;
	/**
	 * 最低温度（华氏度）
	 */
	protected static int MINTEMP_FAHRENHEIT = 61;
	
	
	/**
	 * 最低温度（制热时的温度，摄氏度）
	 */
	protected static int HEAT_MINTEMP_CELSIUS = 8;
	/**
	 * 最低温度（制热时的温度，华氏度）
	 */
	protected static int HEAT_MINTEMP_FAHRENHEIT = 46;
	
	
	/**
	 * 默认最低温度（制热时的温度，摄氏度）
	 */
	protected static int HEAT_MINTEMP_CE_20 = 20;
	/**
	 * 默认最高温度（制热时的温度，摄氏度）
	 */
	protected static int HEAT_MAXTEMP_CE_28 = 28;
	
	
	/**
	 * 默认最低温度（制热时的温度，华氏度）
	 */
	protected static int HEAT_MINTEMP_FA_68 = 68;
	/**
	 * 默认最高温度（制热时的温度，华氏度）
	 */
	protected static int HEAT_MAXTEMP_FA_82 = 82;
	
	
	/**
	 * 模式-自动
	 */
	protected static int MODEL_AUTO = 0;
	/**
	 * 模式-制冷
	 */
	protected static int MODEL_COOL = 1;
	/**
	 * 模式-除湿
	 */
	protected static int MODEL_DRY = 2;
	/**
	 * 模式-送风
	 */
	protected static int MODEL_FAN = 3;
	/**
	 * 模式-制热
	 */
	protected static int MODEL_HEAT = 4;
	/**
	 * 模式-节电
	 */
	protected static int MODEL_ENERGY = 5;
	
	/**
	 * 设备为离线的状态
	 */
	protected static int DeviceStates_Offline = -1;
	
	/**
	 * Message codes numbered 0 to 4, which unlike the fields above are public and final.
	 */
	public static final int NavigateToMessage = 0x0; // 打开一个新的H5页面
	public static final int showAlert = 0x1; // 显示警示框
	public static final int showConfirm = 0x2; // 显示确认框
	public static final int showMenuDialog = 0x3; // 显示菜单对话框
	public static final int showTimePicker = 0x4; // 显示时间选择器
	

}
