/*
 * Holds the shared settings of the plugin package. These are the image folder and file names that
 * BitmapUtil appends to the plugin path, and the integer codes for temperature unit, temperature
 * limits, operating mode and offline state. The fields are static but not final, so any
 * reassignment is seen by every later read.
 */
package com.talveren_13000;

public class Constan {
	/**
	 * Starts and ends with "/", so it sits between pluginPath and a bare file name with no extra
	 * separator.
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	
	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";// 底部背景(制冷)
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";// 底部背景(制热)
	// 模式
	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";
	
	//背景颜色
	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";
	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";
	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";
	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";
	
	// 开关机
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
	
	// 温度单位 C/F
	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";
	
	//离线
	protected static String OFFLINE_IMG_PATH = "offline.png";
	
	
	//'+','-'
	protected static String BTN_RIGHT_PATH ="btnleft.png";
	protected static String BTN_LEFT_PATH = "btnright.png";
	
	//变量
	protected static int CELSIUS = 0;
	protected static int FAHRENHEIT = 1;
	
	/**
	 * The Celsius limits cover 16 to 30. Converted, 30 °C is 30*9/5+32 = 86 °F, and 16 °C is 60.8
	 * °F, which the Fahrenheit minimum holds as 61.
	 */
	protected static int MAXTTEMP_CELSIUS = 30;
	protected static int MINTEMP_CELSIUS = 16;
	
	protected static int MAXTTEMP_FAHRENHEIT = 86;
	protected static int MINTEMP_FAHRENHEIT = 61;
	
	/**
	 * Mode codes run from 0 to 5 without gaps, in the same order as the image groups above.
	 */
	protected static int MODEL_AUTO = 0;
	protected static int MODEL_COOL = 1;
	protected static int MODEL_DRY = 2;
	protected static int MODEL_FAN = 3;
	protected static int MODEL_HEAT = 4;
	protected static int MODEL_ENERGY = 5;
	
	/**
	 * -1 lies outside the 0–5 mode range, so it cannot be confused with a mode code.
	 */
	protected static int DeviceStates_Offline = -1;
	
	

}
