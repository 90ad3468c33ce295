/*
 * Holds the shared constants of this package: image folder paths and file names that BitmapUtil
 * joins after pluginPath, washing-mode numbers 1 to 16 with their small background files and
 * English and Chinese labels, temperature unit codes and ranges, and a few state and tag numbers.
 * Every field is protected static, so classes in the package read them directly without an
 * instance. Only the mode numbers are final. The other fields can be reassigned at run time, and a
 * changed path affects only images that BitmapUtil has not yet cached.
 */
package com.talveren_28A80;

/**
 * PUBLIC_IMG_PATH and MAIN_IMG_PATH both begin and end with "/", so a file name is appended
 * directly, as in "/Plugins/28A80/img/" + "bg_bottom.png".
 */
public class Constan {

	// 基路径
	protected static String PUBLIC_IMG_PATH = "/Plugins/28A80/img/";

	// 主图路径
	protected static String MAIN_IMG_PATH = "/Public/images/ac/";

	// 界面下半部分底图
	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
	/**
	 * Read by BitmapUtil.getBgBottom_HEAT, while BOTTOM_BG_IMG_PATH is read by getBgBottom_COOL.
	 */
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";

	// 模式主图
	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";
	/**
	 * Each MODE_*_IMG_PATH is the icon file for the getMode* method of the same mode in
	 * BitmapUtil.
	 */
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";

	// 头部和底部背景背图片
	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";
	/**
	 * Read by getBgAUTO to getBgENERGY under PUBLIC_IMG_PATH; the default background below is
	 * loaded by getBgGray from MAIN_IMG_PATH instead.
	 */
	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";
	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";
	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";
	// 默认背景
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";

	// 开启、关闭、开启错误
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	/**
	 * POW_OFF_IMG_PATH feeds getCloseBitmap and ERROR_IMG_PATH feeds getErrorBitmap.
	 */
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
	protected static String ERROR_IMG_PATH = "index_btn_error.png";

	// 温度单位
	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";

	// 离线图片
	protected static String OFFLINE_IMG_PATH = "offline.png";

	// 加减按钮 btnleft btnright
	protected static String BTN_RIGHT_PATH = "btnleft.png";
	protected static String BTN_LEFT_PATH = "btnright.png";

	// 错误信息
	protected static String REF_ERROE_PUSH = "alert.png";

	// 温度单位 CELSIUS 0 摄氏度
	protected static int CELSIUS = 0;
	// 华氏度 FAHRENHEIT 1
	protected static int FAHRENHEIT = 1;

	/**
	 * Temperature limits for each unit; the Fahrenheit pair follows the Celsius pair, since 30 ×
	 * 9/5 + 32 = 86 and 16 × 9/5 + 32 = 60.8, which appears here as 61.
	 */
	protected static int MAXTTEMP_CELSIUS = 30;
	protected static int MINTEMP_CELSIUS = 16;
	protected static int MAXTTEMP_FAHRENHEIT = 86;
	protected static int MINTEMP_FAHRENHEIT = 61;

	// 洗衣模式编号及小图路径
	protected static final int MODE_1_COTTON = 1;
	/**
	 * These mode numbers are static final ints with constant values, so they can serve as switch
	 * case labels. They are tied to MODE_N_BG_PATH, MODE_N_EN and MODE_N_ZH only through the
	 * shared number N, so a new mode needs an entry in each group.
	 */
	protected static final int MODE_2_MIX = 2;
	protected static final int MODE_3_JEAN = 3;
	protected static final int MODE_4_BIG = 4;
	protected static final int MODE_5_UNDER = 5;
	protected static final int MODE_6_SPORT = 6;
	protected static final int MODE_7_CLEAN = 7;
	protected static final int MODE_8_POTDRY = 8;
	protected static final int MODE_9_NOWATER = 9;
	protected static final int MODE_10_CHEM = 10;
	protected static final int MODE_11_SHIRTS = 11;
	protected static final int MODE_12_FAST = 12;
	protected static final int MODE_13_WEAKDRY = 13;
	protected static final int MODE_14_POWERDRY = 14;
	protected static final int MODE_15_WOOL = 15;
	protected static final int MODE_16_SOFT = 16;

	/**
	 * BitmapUtil.getBgMode7 loads MODE_7_BG_PATH under PUBLIC_IMG_PATH, so the file for mode 7 is
	 * read as pluginPath + "/Plugins/28A80/img/mode_7_bg_small.png".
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

	// 英文模式名称
	protected static String MODE_1_EN = "Standard";
	/**
	 * English display name for each mode number, matched by N.
	 */
	protected static String MODE_2_EN = "Mix";
	protected static String MODE_3_EN = "Jeans";
	protected static String MODE_4_EN = "Heavy";
	protected static String MODE_5_EN = "Underwear";
	protected static String MODE_6_EN = "Down";
	protected static String MODE_7_EN = "Drum Clean";
	protected static String MODE_8_EN = "Rinse&Spin";
	protected static String MODE_9_EN = "Spin";
	protected static String MODE_10_EN = "Synthetic";
	protected static String MODE_11_EN = "Shirts";
	protected static String MODE_12_EN = "Quick";
	protected static String MODE_13_EN = "Gentle Dry";
	protected static String MODE_14_EN = "Intensive Dry";
	protected static String MODE_15_EN = "Woollens";
	protected static String MODE_16_EN = "Delicates";
	
	// 简体中文模式名称
	protected static String MODE_1_ZH = "标准洗";
	/**
	 * Simplified Chinese counterparts of the English names above, paired by the same N.
	 */
	protected static String MODE_2_ZH ="混合";
	protected static String MODE_3_ZH ="牛仔";
	protected static String MODE_4_ZH ="大物";
	protected static String MODE_5_ZH ="内衣";
	protected static String MODE_6_ZH ="运动服";
	protected static String MODE_7_ZH ="筒清洁";
	protected static String MODE_8_ZH ="漂洗+脱水";
	protected static String MODE_9_ZH ="单脱水";
	protected static String MODE_10_ZH ="化纤";
	protected static String MODE_11_ZH ="衬衫";
	protected static String MODE_12_ZH ="快洗";
	protected static String MODE_13_ZH ="弱烘干";
	protected static String MODE_14_ZH ="强烘干";
	protected static String MODE_15_ZH ="羊毛";
	protected static String MODE_16_ZH ="轻柔";

	// 离线状态
	protected static int DeviceStates_Offline = -1;

	protected static int CLD_OFF = 1; // // 冷冻是否关闭
	protected static int CLD_RMSG = 0; // // 冷冻数值

	protected static int CHG_OFF = 1; // // 冷藏是否关闭
	protected static int CHG_RMSG = 0; // // 冷藏数值

	protected static int FRZ_RMSG = 0;

	/**
	 * TEM_TAG and HUM_TAG hold different values (1 and 2), so a single int can record which of the
	 * two buttons is selected.
	 */
	protected static int TEM_TAG = 1;// 当前选中：温度按钮
	protected static int HUM_TAG = 2;// 当前选中：湿度按钮

}
