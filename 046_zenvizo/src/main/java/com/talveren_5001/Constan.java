/*
 * Shared constants for the plugin: image file names that BitmapUtil appends to PUBLIC_IMG_PATH,
 * plus temperature unit codes, temperature limits, mode codes and a device state value.
 */
package com.talveren_5001;

public class Constan {
	public final static int NavigateToMessage = 0x0;
	public final static int showAlert = 0x01;	
	/**
	 * Sits between the plugin folder path and each file name below, so it must keep both its
	 * leading and trailing slashes for the joined paths to be valid.
	 */
	protected static String PUBLIC_IMG_PATH="/Public/images/ac/";
	protected static String BOTTOM_BG_IMG_PATH="bg_bottom.png";//夏天
	protected static String BOTTOM_BG_IMG_PATH2="bg_bottom2.png";//冬天
	protected static String MODE_AUTO_IMG_PATH="index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH="index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH="index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH="index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH="index_mode_heat.png";	
	protected static String MODE_ENERGY_IMG_PATH="index_mode_energy.png";
	protected static String MODE_AUTO_BG_IMG_PATH="head_mode_auto_bg_zone.png";
	protected static String MODE_COOL_BG_IMG_PATH="head_mode_cool_bg_zone.png";
	protected static String MODE_DRY_BG_IMG_PATH="head_mode_dry_bg_zone.png";	
	protected static String MODE_FAN_BG_IMG_PATH="head_mode_fan_bg_zone.png";	
	protected static String MODE_HEAT_BG_IMG_PATH="head_mode_heat_bg_zone.png";
	protected static String MODE_ENERGY_BG_IMG_PATH="head_mode_se_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH="head_mode_default_bg_zone.png";
	protected static String POW_ON_IMG_PATH="index_btn_open.png";
	protected static String POW_OFF_IMG_PATH="index_btn_close.png";
	protected static String TEMP_UNIT_C_IMG_PATH="temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH="temp_unit_f.png";
	protected static String PROBLEM_TIPS_IMG_PATH="filter_warning.png";
	protected static String OFFLINE_IMG_PATH="offline.png";
	protected static String BTN_RIGHT_PATH="btnleft.png";
	protected static String BTN_LEFT_PATH="btnright.png";
	protected static int CELSIUS = 0;
	protected static int FAHRENHEIT = 1;
	/**
	 * The limits in the two units line up under F = C × 9/5 + 32: 30 °C gives exactly 86 °F, and
	 * 16 °C gives 60.8 °F, rounded up to 61.
	 */
	protected static int MAXTTEMP_CELSIUS = 30;
	protected static int MINTEMP_CELSIUS = 16;
	protected static int MAXTTEMP_FAHRENHEIT = 86;
	protected static int MINTEMP_FAHRENHEIT = 61;
	/**
	 * The mode codes fill 1 to 5 with no gaps, so a value outside that range matches none of them.
	 */
	protected static int MODEL_AUTO=5;
	protected static int MODEL_COOL=1;
	protected static int MODEL_DRY=3;
	protected static int MODEL_FAN=4;
	protected static int MODEL_HEAT=2;
	/**
	 * A negative state, distinct from every mode code above.
	 */
	protected static int DeviceStates_Offline=-1;
}
