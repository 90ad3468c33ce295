/*
 * Gathers the plugin's fixed values in static fields: two image directory prefixes, bare
 * background and fault image file names, int codes for rice, texture, cooking mode and KpTpEn,
 * estimated minutes per mode, and single-bit fault codes. The int codes are the values a device
 * state array carries; Index, for example, stores array position 1 as the mode and positions 12
 * and 13 as the two fault words.
 */
package com.talveren_828401;

/**
 * Every field is protected static and not final, so code in this package or a subclass can
 * reassign any of them at runtime, and all readers then see the new value.
 */
public class Constan {
	/**
	 * Both prefixes begin and end with a slash, so a bare name appends directly: COOKING_IMG_PATH
	 * + POW_ON_IMG_PATH gives /Plugins/828401/images/index_btn.png.
	 */
	protected static String PUBLIC_IMG_PATH  = "/Public/images/ac/";
	protected static String COOKING_IMG_PATH = "/Plugins/828401/images/";
	//background image name
	protected static String BG_GRAY           = "index_graybg.png";
	protected static String BG_NORMALWORK     = "index_orangebg.png";
	protected static String BG_OFFLINE        = "index_graybg.png";
	protected static String BG_STANDERD_COOK  = "index_biaozhunzhu.png";
	protected static String BG_ELITE_COOK     = "index_jinghuazhu.png";
	protected static String BG_STAY_WARM      = "index_baowen.png";
	protected static String BG_CAKE           = "index_cake.png";
	protected static String BG_FAST_COOK      = "index_chaokuaizhu.png";
	protected static String BG_FRIEDRICE      = "index_guobafan.png";
	protected static String BG_SOUP           = "index_soup.png";
	protected static String BG_YOGURT         = "index_suannai.png";
	protected static String BG_CONGEE         = "index_xifan.png";
	protected static String BG_REWARM         = "index_zaijiare.png";
	protected static String BG_GRAINS         = "index_zaliangzhou.png";
	protected static String BG_BOILING_COOK   = "index_zhengzhu.png";
	protected static String BG_PORRIDGE_COOK  = "index_zhuzhou.png";
	
	/**
	 * The _CLOSE set has one entry for each of the twelve mode backgrounds above, each name
	 * starting with gray_.
	 */
	protected static String BG_STANDERD_COOK_CLOSE      = "gray_index_biaozhunzhu.png";
	protected static String BG_ELITE_COOK_CLOSE         = "gray_index_jinghuazhu.png";
	protected static String BG_STAY_WARM_CLOSE          = "gray_index_baowen.png";
	protected static String BG_CAKE_CLOSE               = "gray_index_cake.png";
	protected static String BG_FAST_COOK_CLOSE          = "gray_index_chaokuaizhu.png";
	protected static String BG_FRIEDRICE_CLOSE          = "gray_index_guobafan.png";
	protected static String BG_SOUP_CLOSE               = "gray_index_soup.png";
	protected static String BG_YOGURT_CLOSE             = "gray_index_suannai.png";
	protected static String BG_CONGEE_CLOSE             = "gray_index_xifan.png";
	protected static String BG_REWARM_CLOSE             = "gray_index_zajiare.png";
	protected static String BG_GRAINS_CLOSE             = "gray_index_zaliangzhou.png";
	protected static String BG_BOILING_COOK_CLOSE       = "gray_index_zhengzhu.png";
	protected static String BG_PORRIDGE_COOK_CLOSE      = "gray_index_zhuzhou.png";
	
	protected static String POW_ON_IMG_PATH = "index_btn.png";
	protected static String OFFLINE_IMG_PATH = "offline.png";
	//熬粥
	protected static int RICE_LONG  = 1;//粳米粥
	/**
	 * Rice codes and texture codes both run 1 to 3, so a bare value means something only with its
	 * field; Index writes array position 6 into Rice and position 7 into Textre.
	 */
	protected static int RICE_SHORT = 2;//籼米粥
	protected static int RICE_CAO   = 3;//糙米粥
	//三个浓稠度
	protected static int TEX_SOFT   = 1;//软烂
	protected static int TEX_MID    = 2;//适中
	protected static int TEX_HARD   = 3;//硬实
	//开始 cancel 中英文
	protected static String BTN_START  = "index_Zh_Start.png";
	protected static String BTN_CANCEL = "index_Zh_Cancel.png";
	protected static String BTN_START_EN  = "index_En_Start.png";
	protected static String BTN_CANCEL_EN = "index_En_Cancel.png";
	
	//运行状态
	protected static int MODE_STANDERD_COOK = 1; //标准煮
	/**
	 * Mode codes cover 1 to 12 with each value used once, though not declared in numeric order: 4
	 * is MODE_PORRIDGE_COOK and 12 is MODE_YOGURT.
	 */
	protected static int MODE_ELITE_COOK    = 2;//精华煮
	protected static int MODE_CAKE          = 11;//蛋糕
	protected static int MODE_FAST_COOK     = 3;//超快煮
	protected static int MODE_FRIEDRICE     = 9;//锅巴饭
	protected static int MODE_SOUP          = 6;//煲汤
	protected static int MODE_YOGURT        = 12;//酸奶
	protected static int MODE_CONGEE        = 5;//稀饭
	protected static int MODE_REWARM        = 7;//再加热
	protected static int MODE_GRAINS        = 8;//杂粮粥
	protected static int MODE_BOILING_COOK  = 10;//蒸煮
	protected static int MODE_PORRIDGE_COOK = 4;//煮粥
	//灰色状态
	protected static int MODE_STANDERD_COOK_GRAY = 1; //标准煮
	/**
	 * Each _GRAY code equals its MODE_ counterpart, for example MODE_CAKE_GRAY and MODE_CAKE are
	 * both 11, so an int comparison cannot tell the two sets apart.
	 */
	protected static int MODE_ELITE_COOK_GRAY    = 2;//精华煮
	protected static int MODE_CAKE_GRAY          = 11;//蛋糕
	protected static int MODE_FAST_COOK_GRAY     = 3;//超快煮
	protected static int MODE_FRIEDRICE_GRAY     = 9;//锅巴饭
	protected static int MODE_SOUP_GRAY          = 6;//煲汤
	protected static int MODE_YOGURT_GRAY        = 12;//酸奶
	protected static int MODE_CONGEE_GRAY        = 5;//稀饭
	protected static int MODE_REWARM_GRAY        = 7;//再加热
	protected static int MODE_GRAINS_GRAY        = 8;//杂粮粥
	protected static int MODE_BOILING_COOK_GRAY  = 10;//蒸煮
	protected static int MODE_PORRIDGE_COOK_GRAY = 4;//煮粥
	
	//KpTpEn标志位，保温是否打开
	protected static int KPTPEN_ON  = 1;
	/**
	 * Index fills KpTpEn from array position 9, so any number there other than 1 or 0 matches
	 * neither constant.
	 */
	protected static int KPTPEN_OFF = 0;
	
	//机器离线状体
	protected static int DeviceStates_Offline = -1;
	//各个状态的烹饪时间预估，数字均表示【分钟时长】
	protected static int MODE_STANDERD_TIME  = 40;//标准煮
	protected static int MODE_ELITE_TIME     = 45;//精华煮
	protected static int MODE_FAST_TIME      = 30;//超快煮
	protected static int MODE_PORRIDGE_TIME  = 90;//煮粥
	protected static int MODE_XIFAN_TIME     = 60;//稀饭
	protected static int MODE_SOUP_TIME      = 90;//煲汤
	protected static int MODE_REWARM_TIME    = 20;//再加热
	protected static int MODE_GRAINS_TIME    = 120;//杂粮粥
	protected static int MODE_FRIED_TIME     = 50;//锅巴饭
	protected static int MODE_BOILING_TIME   = 30;//蒸煮
	protected static int MODE_CAKE_TIME      = 50;//蛋糕
	protected static int MODE_YOGURT_TIME    = 480;//酸奶
	/*
	 * 锅体状态Estate
	 * */
	protected static int LOW_ELECTRIC_PROTECTED         = 1;//0x0001
	/**
	 * The Estate codes are distinct powers of two from 1 to 128, so each is one bit of the low
	 * byte and faults combine by OR: LOW_ELECTRIC_PROTECTED | NO_POT is 129, and 129 &
	 * IGBT_SHORTOUT is 0.
	 */
	protected static int HIGH_ELECTRIC_PROTECTED        = 2;//0x0002
	protected static int IGBT_SHORTOUT                  = 4;//0x0004
	protected static int TOP_SHORTOUT                   = 8;//0x0008
	protected static int BOTTOM_SHORTOUT                = 16;//0x0010
	protected static int IGBT_OVERTEMP                  = 32;//0x0020
	protected static int BOTTOM_OVER                    = 64;//0x0040
	protected static int NO_POT                         = 128;//0x0080
	/**
	 * NO_POT_EN reuses bit 128, so only the images BG_NO_POT and BG_NO_POT_EN tell it apart from
	 * NO_POT.
	 */
	protected static int NO_POT_EN                      = 128;//0x0080

	/**
	 * These values, 1 and 2, overlap LOW_ELECTRIC_PROTECTED and HIGH_ELECTRIC_PROTECTED, so they
	 * are read against a separate value from the Estate bits.
	 */
	protected static int SOCKET_WRONG                   = 1;
	protected static int SCREEN_SOCKET_WRONG            = 2;
	
	protected static String BG_MOREWRONG                = "index_warning.png"; //多个错误时的提示figure
	protected static String BG_LOW_ELECTRIC_PROTECTED   = "index_E0.png";
	protected static String BG_HIGH_ELECTRIC_PROTECTED  = "index_E1.png";
	protected static String BG_IGBT_SHORTOUT            = "index_E4.png";
	protected static String BG_TOP_SHORTOUT             = "index_E5.png";
	protected static String BG_BOTTOM_SHORTOUT          = "index_E6.png";
	protected static String BG_IGBT_OVERTEMP            = "index_EA.png";
	protected static String BG_BOTTOM_OVER              = "index_Ed.png";
	protected static String BG_NO_POT                   = "index_Ewuguo.png";
	protected static String BG_NO_POT_EN  = "index_EwuguoEN.png";
	protected static String BG_SOCKET_WRONG             = "index_H8.png";
	protected static String BG_SCREEN_SOCKET_WRONG      = "index_H0.png";
}
