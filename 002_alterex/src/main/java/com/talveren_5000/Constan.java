/*
 * Holds shared constants for the plugin: two public int codes, the image directory and the file
 * names that BitmapUtil appends to it, temperature unit codes and limits, mode codes and an
 * offline state value. The protected fields are static but not final, so any class in this package
 * can reassign them and change later lookups.
 */
package com.talveren_5000;

public class Constan {
	public static final int NavigateToMessage =0;
	public static final int showAlert =1;
	
	/******公共图片路径********/
	protected static String PUBLIC_IMG_PATH ="/Public/images/ac/";
	/**
	 * These are file names only; each is appended after PUBLIC_IMG_PATH, which already ends in a
	 * slash.
	 */
	protected static String BOTTOM_BG_IMG_PATH   = "bg_bottom.png";
	protected static String BOTTOM_BG_IMG_PATH2   = "bg_bottom2.png";
	protected static String MODE_AUTO_IMG_PATH   = "index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH   = "index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH    = "index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH    = "index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH   = "index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";
	
	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg_zone.png";
	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg_zone.png";
	protected static String MODE_DRY_BG_IMG_PATH  = "head_mode_dry_bg_zone.png";
	protected static String MODE_FAN_BG_IMG_PATH  = "head_mode_fan_bg_zone.png";
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg_zone.png";
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg_zone.png";
	
	
	protected static String POW_ON_IMG_PATH    = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH   = "index_btn_close.png";
	protected static String TEMP_UNIT_C_IMG_PATH   = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH   = "temp_unit_f.png";
	protected static String PROBLEM_TIPS_IMG_PATH   = "filter_warning.png";
	protected static String OFFLINE_IMG_PATH   = "offline.png";
	protected static String BTN_RIGHT_PATH = "btnleft.png";
	protected static String BTN_LEFT_PATH  = "btnright.png"; 
	
	
	
	protected static int CELSIUS = 0;
	protected static int FAHRENHEIT = 1;
	
	/**
	 * Both pairs describe the same span: 16 °C is 60.8 °F, rounded up to 61, and 30 °C is exactly
	 * 86 °F.
	 */
	protected static int MAXTTEMP_CELSIUS = 30;
	protected static int MINTEMP_CELSIUS = 16;
	protected static int MAXTTEMP_FAHRENHEIT = 86;
	protected static int MINTEMP_FAHRENHEIT = 61;
	
	/* 模式取值 */
	protected static int MODEL_AUTO = 5;
	/**
	 * The codes 1 to 5 are not in declaration order: COOL 1, HEAT 2, DRY 3, FAN 4, AUTO 5.
	 */
	protected static int MODEL_COOL = 1;
	protected static int MODEL_DRY = 3;
	protected static int MODEL_FAN = 4;
	protected static int MODEL_HEAT = 2;
	
/*	 DeviceStates_Offline	设备离线	-1	*/
	protected static int DeviceStates_Offline=-1;
	
	
	
}
