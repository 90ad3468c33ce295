/*
 * Holds the plugin's shared constants: image file names that BitmapUtil appends to
 * PUBLIC_IMG_PATH, temperature limits in Celsius and Fahrenheit, unit and mode codes, and an
 * offline state value.
 */
package com.talveren_3018;

public class Constan { 
	public static final int NavigateToMessage = 0;

	public static final int showAlert = 1;
	public static final int showConfirm = 2;
	public static final int showMenuDialog = 3;
	public static final int showTimePicker = 4;
	
	
	/**
	 * Starts and ends with a slash because BitmapUtil joins pluginPath, this value and a bare file
	 * name with no separators of their own.
	 */
	protected static String PUBLIC_IMG_PATH="/Public/images/ac/";//公共资源相对路径


	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
	protected static String BOTTOM_BG_IMG_PATH2  ="bg_bottom2.png";
	
	
	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH= "index_mode_energy.png";
	
	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";
	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";
	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";
	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";
	
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";
	
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH ="index_btn_close.png";

	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";
	
	protected static String PROBLEM_TIPS_IMG_PATH = "filter_warning.png";
	protected static String OFFLINE_IMG_PATH = "offline.png";
	protected static String BTN_RIGHT_PATH = "btnleft.png";//箭头反了 
	protected static String BTN_LEFT_PATH = "btnright.png";//箭头反了
	
	
	protected static int CELSIUS = 0;// 摄氏度
	protected static int FAHRENHEIT = 1;// 华氏度
	
	/**
	 * The Celsius range 16–30 and the Fahrenheit range 61–86 are exactly the inputs that
	 * util.tempF2C and util.tempC2F map one to one. Values outside these ranges fall back to 16 °C
	 * or 61 °F.
	 */
	protected static int MAXTTEMP_CELSIUS = 30;// 最大摄氏度
	protected static int MINTEMP_CELSIUS = 16;// 最小摄氏度
	
	protected static int MAXTTEMP_FAHRENHEIT = 86;// 最大华氏度
	protected static int MINTEMP_FAHRENHEIT = 61;// 最小华氏度
	
	/**
	 * These heating minimums lie below the 16/61 ranges above, so util's conversion tables do not
	 * cover them; tempF2C(46) gives {16,0}.
	 */
	protected static int HEAT_MINTEMP_CELSIUS = 8;// 制热最小摄氏度 8
	protected static int HEAT_MINTEMP_FAHRENHEIT = 46;// 制热最小华氏度 46

	/**
	 * Six mode codes, 0 to 5, matching the six mode images and six mode backgrounds that
	 * BitmapUtil loads.
	 */
	protected static int MODEL_AUTO = 0;
	protected static int MODEL_COOL = 1;
	protected static int MODEL_DRY = 2;
	protected static int MODEL_FAN = 3;
	protected static int MODEL_HEAT = 4;
	protected static int MODEL_ENERGY = 5;
	
	protected static int DeviceStates_Offline = -1;//离线状态
	
}
