/*
 * Holds the image locations used by BitmapUtil: two directory prefixes plus the file names joined
 * to them, along with one int device-state value. The fields are static but not final, so code in
 * this package or a subclass can change a path. An image already cached by BitmapUtil keeps the
 * file it was first read from.
 */
package com.talveren_9300;

public class Constan {

	/**
	 * Starts and ends with '/', so pluginPath, this prefix and a file name can be joined by plain
	 * concatenation.
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	protected static String IMG_PATH = "/Plugins/9300/images/";

	protected static String BOTTOM_BG_IMG_PATH = "bottom_cool.png";
	protected static String BOTTOM_BG_IMG_PATH2 = "bottom_heat.png";
	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";


	/**
	 * This is the only mode icon that BitmapUtil reads from IMG_PATH instead of PUBLIC_IMG_PATH.
	 */
	protected static String MODE_HOTWATER_IMG_PATH = "mode_hotwater.png";

	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";
	protected static String MODE_COOL_BG_IMG_PATH = "bg_mode_cool.png";
	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";
	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";
	protected static String MODE_HOTWATER_BG_IMG_PATH = "bg_mode_hotwater.png";

	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";
	protected static String OFFLINE_IMG_PATH = "offline.png";

	protected static String PROBLEM_TIPS_IMG_PATH = "filter_warning.png";
	/**
	 * BTN_RIGHT_PATH names btnleft.png and BTN_LEFT_PATH names btnright.png. BitmapUtil uses the
	 * first for the add button and the second for the decrease button.
	 */
	protected static String BTN_RIGHT_PATH = "btnleft.png";
	protected static String BTN_LEFT_PATH = "btnright.png";

	protected static String BOTTOM_BG_SPLIT = "split_mark.png";

	protected static int DeviceStates_Offline = -1;

}
