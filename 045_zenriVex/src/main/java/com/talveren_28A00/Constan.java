/*
 * Holds the folder paths, file names, limits and codes shared across this package. BitmapUtil
 * joins a pluginPath with one of the two folder strings and one file name to locate each image.
 * The strings and most of the ints are static but not final, so package code could reassign them.
 * BitmapUtil reads them at each first load, so such a change would affect only images not yet
 * cached. Only the sixteen mode numbers are final constants.
 */
package com.talveren_28A00;

public class Constan {

	/**
	 * Both folder strings start and end with '/', so they fit straight after pluginPath and
	 * straight before a file name with no extra separator.
	 */
	protected static String PUBLIC_IMG_PATH = "/Plugins/28A00/img/";
	protected static String MAIN_IMG_PATH = "/Public/images/ac/";
	/**
	 * Read by getBgBottom_COOL. BOTTOM_BG_IMG_PATH2 below is read by getBgBottom_HEAT.
	 */
	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";// 加热时使用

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
	protected static String ERROR_IMG_PATH = "index_btn_error.png";

	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";

	protected static String OFFLINE_IMG_PATH = "offline.png";
	/**
	 * Each button constant holds the file named for the other side. BitmapUtil.getBtnADD reads
	 * btnleft.png through BTN_RIGHT_PATH, and getBtnDecrease reads btnright.png through
	 * BTN_LEFT_PATH.
	 */
	protected static String BTN_RIGHT_PATH = "btnleft.png";
	protected static String BTN_LEFT_PATH = "btnright.png";
	protected static String REF_ERROE_PUSH = "alert.png";

	/**
	 * Two unit codes, 0 and 1, each with its own min/max pair below.
	 */
	protected static int CELSIUS = 0; // 摄氏度
	protected static int FAHRENHEIT = 1; // 华氏度
	/**
	 * The Celsius range of 16 to 30 lines up with the Fahrenheit range of 61 to 86. 30×9/5+32 = 86
	 * exactly, while 16×9/5+32 = 60.8, which rounds up to 61 and so stays inside the Celsius
	 * range.
	 */
	protected static int MAXTTEMP_CELSIUS = 30;
	protected static int MINTEMP_CELSIUS = 16;
	protected static int MAXTTEMP_FAHRENHEIT = 86;
	protected static int MINTEMP_FAHRENHEIT = 61;

	/**
	 * Final mode numbers 1 to 16. Number n pairs with MODE_n_BG_PATH, MODE_n_EN and MODE_n_ZH
	 * below and with BitmapUtil.getBgModen. For example, 12 gives mode_12_bg_small.png, "Quick"
	 * and 快洗.
	 */
	protected static final int MODE_1_COTTON = 1; // 棉麻,
	protected static final int MODE_2_MIX = 2; // 混合,
	protected static final int MODE_3_JEAN = 3; // 牛仔,
	protected static final int MODE_4_BIG = 4; // 大物,
	protected static final int MODE_5_UNDER = 5; // 内衣,
	protected static final int MODE_6_SPORT = 6; // 羽绒服,
	protected static final int MODE_7_CLEAN = 7; // 筒清洁,
	protected static final int MODE_8_POTDRY = 8; // 漂洗+脱水,
	protected static final int MODE_9_NOWATER = 9; // 单脱水,
	protected static final int MODE_10_CHEM = 10; // 换季洗,
	protected static final int MODE_11_SHIRTS = 11; // 衬衫,
	protected static final int MODE_12_FAST = 12; // 快洗,
	protected static final int MODE_13_WEAKDRY = 13; // 弱烘干,
	protected static final int MODE_14_POWERDRY = 14; // 强烘干,
	protected static final int MODE_15_WOOL = 15; // 羊毛,
	protected static final int MODE_16_SOFT = 16; // 轻柔,

	/**
	 * File names only. BitmapUtil prefixes each with pluginPath and PUBLIC_IMG_PATH.
	 */
	protected static String MODE_1_BG_PATH = "mode_1_bg_small.png";
	protected static String MODE_2_BG_PATH = "mode_2_bg_small.png";
	protected static String MODE_3_BG_PATH = "mode_3_bg_small.png";
	protected static String MODE_4_BG_PATH = "mode_4_bg_small.png";
	protected static String MODE_5_BG_PATH = "mode_5_bg_small.png";
	protected static String MODE_6_BG_PATH = "mode_6_bg_small.png";
	protected static String MODE_7_BG_PATH = "mode_7_bg_small.png";
	protected static String MODE_8_BG_PATH = "mode_8_bg_small.png";
	protected static String MODE_9_BG_PATH = "mode_9_bg_small.png";
	protected static String MODE_10_BG_PATH = "mode_10_bg_small.png";
	protected static String MODE_11_BG_PATH = "mode_11_bg_small.png";
	protected static String MODE_12_BG_PATH = "mode_12_bg_small.png";
	protected static String MODE_13_BG_PATH = "mode_13_bg_small.png";
	protected static String MODE_14_BG_PATH = "mode_14_bg_small.png";
	protected static String MODE_15_BG_PATH = "mode_15_bg_small.png";
	protected static String MODE_16_BG_PATH = "mode_16_bg_small.png";

	/**
	 * English labels in mode-number order, one per mode number above. Mode 6 reads "Down", in line
	 * with its Chinese label 羽绒服.
	 */
	protected static String MODE_1_EN = "Cottons";
	protected static String MODE_2_EN = "Mix";
	protected static String MODE_3_EN = "Jeans";
	protected static String MODE_4_EN = "Heavy";
	protected static String MODE_5_EN = "Underwear";
	protected static String MODE_6_EN = "Down";
	protected static String MODE_7_EN = "Drum Clean";
	protected static String MODE_8_EN = "Rinse&Spin";
	protected static String MODE_9_EN = "Spin";
	protected static String MODE_10_EN = "Seasonal";
	protected static String MODE_11_EN = "Shirts";
	protected static String MODE_12_EN = "Quick";
	protected static String MODE_13_EN = "Gentle Dry";
	protected static String MODE_14_EN = "Intensive Dry";
	protected static String MODE_15_EN = "Woollens";
	protected static String MODE_16_EN = "Delicates";

	/**
	 * Chinese labels in the same order, so MODE_n_EN and MODE_n_ZH name the same mode.
	 */
	protected static String MODE_1_ZH = "棉麻";
	protected static String MODE_2_ZH = "混合";
	protected static String MODE_3_ZH = "牛仔";
	protected static String MODE_4_ZH = "大物";
	protected static String MODE_5_ZH = "内衣";
	protected static String MODE_6_ZH = "羽绒服";
	protected static String MODE_7_ZH = "筒清洁";
	protected static String MODE_8_ZH = "漂洗+脱水";
	protected static String MODE_9_ZH = "单脱水";
	protected static String MODE_10_ZH = "换季洗";
	protected static String MODE_11_ZH = "衬衫";
	protected static String MODE_12_ZH = "快洗";
	protected static String MODE_13_ZH = "弱烘干";
	protected static String MODE_14_ZH = "强烘干";
	protected static String MODE_15_ZH = "羊毛";
	protected static String MODE_16_ZH = "轻柔";

	/**
	 * A negative value, so it cannot be mistaken for any of the 0 or 1 light codes that follow.
	 */
	protected static int DeviceStates_Offline = -1; // 离线
	
	/**
	 * For each light, 1 marks off and 0 marks the on/off message. The refrigeration light below
	 * has only the 0 value.
	 */
	protected static int CLD_OFF = 1; // 洗涤电源灯 关
	protected static int CLD_RMSG = 0; // 洗涤电源灯 开/关
	
	protected static int CHG_OFF = 1; // 干衣电源灯 关
	protected static int CHG_RMSG = 0; // 干衣电源灯 开/关
	
	protected static int FRZ_RMSG = 0; // 制冷机电源灯 开/关
	
	/**
	 * Two distinct tag values, 1 and 2, so a single int can tell the two kinds apart.
	 */
	protected static int TEM_TAG = 1;
	protected static int HUM_TAG = 2;
}
