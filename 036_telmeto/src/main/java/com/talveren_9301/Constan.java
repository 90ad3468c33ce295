/*
 * Holds the settings the plugin shares: image folder and file-name pieces that BitmapUtil joins
 * onto pluginPath, integer codes for temperature unit, operating mode and offline state, and the
 * set-temperature limits. The fields are static and protected but not final, so code in this
 * package can reassign them, and every later read sees the new value.
 */
package com.talveren_9301;

public class Constan {
	
	// 图片文件路径
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	/**
	 * Folder for the hot-water and split-line images; the other images use PUBLIC_IMG_PATH. Both
	 * folders begin and end with a slash, so a folder plus a file name joins directly.
	 */
	protected static String BGL_IMG_PATH = "/Plugins/9301/images/";

	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";// 热水器加热模式底部背景图

	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";
	protected static String MODE_HOTWATER_IMG_PATH = "mode_hotwater.png";

	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";
	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";
	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";
	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";// 其他模式背景为灰色空白
	protected static String MODE_HOTWATER_BG_IMG_PATH = "bg_mode_hotwater.png";
	
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";

	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";
	protected static String OFFLINE_IMG_PATH = "offline.png";
	protected static String BTN_RIGHT_PATH = "btnleft.png";
	protected static String BTN_LEFT_PATH = "btnright.png";
	protected static String SPLIT_MARK_PATH = "split_mark.png";
	// 摄氏温度/华氏温度
	protected static int CELSIUS = 0;
	protected static int FAHRENHEIT = 1;
	// 最高/最低温度
	protected static int MAXTTEMP_CELSIUS = 30;
	protected static int MINTEMP_CELSIUS = 16;
	protected static int MAXTTEMP_FAHRENHEIT = 86;
	protected static int MINTEMP_FAHRENHEIT = 61;
	// 运行模式
	protected static int MODEL_AUTO = 0;
	protected static int MODEL_COOL = 1;
	protected static int MODEL_DRY = 2;
	protected static int MODEL_FAN = 3;
	protected static int MODEL_HEAT = 4;
	protected static int MODEL_ENERGY = 5;
	protected static int DeviceStates_Offline=-1;
}
