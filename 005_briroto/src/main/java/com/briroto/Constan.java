/*
 * Shared constants for the plugin: image file names that BitmapUtil appends to the plugin path,
 * and integer codes for temperature unit, set-point limits, operating mode and device state. Apart
 * from the two public final ints, the fields are protected static and not final, so they are
 * ordinary static variables read at run time.
 */
package com.briroto;

public class Constan {

	public static final int NavigateToMessage = 0;
	public static final int showAlert = 1;
	//picture path
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";
	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";
	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";
	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";
	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";
	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";
	protected static String PROBLEM_TIPS_IMG_PATH = "filter_warning.png";
	protected static String OFFLINE_IMG_PATH = "offline.png";
	protected static String BTN_RIGHT_PATH = "btnleft.png";
	protected static String BTN_LEFT_PATH = "btnright.png";
	
	//temperature unit
	protected static int CELSIUS = 0;
	/**
	 * Each code is the previous one plus 1, giving CELSIUS 0 and FAHRENHEIT 1.
	 */
	protected static int FAHRENHEIT = (CELSIUS+1);
	
	//range of the set temperature in Celsius
	protected static int MAXTTEMP_CELSIUS = 30;
	protected static int MINTEMP_CELSIUS = 16;
	
	//range of the set temperature in Fahrenheit
	protected static int MAXTTEMP_FAHRENHEIT = 86;
	/**
	 * These bounds match the ends of util's conversion tables: 16 °C pairs with 61 °F, and 30 °C
	 * with 86 °F.
	 */
	protected static int MINTEMP_FAHRENHEIT = 61;
	
	//AC model 
	protected static int MODEL_AUTO = 0;
	/**
	 * Mode codes run 0 to 5 in the order AUTO, COOL, DRY, FAN, HEAT, ENERGY. Inserting a mode in
	 * the middle would shift every later code.
	 */
	protected static int MODEL_COOL = (MODEL_AUTO+1);
	protected static int MODEL_DRY = (MODEL_COOL+1);
	protected static int MODEL_FAN = (MODEL_DRY+1);
	protected static int MODEL_HEAT = (MODEL_FAN+1);
	protected static int MODEL_ENERGY = (MODEL_HEAT+1);
	
	//device state
	protected static int DeviceStates_Offline = -1;
	
}
