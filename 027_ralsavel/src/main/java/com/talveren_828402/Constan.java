/*
 * Static configuration shared across the package: image file names for each cooking mode (colored
 * and gray pairs), numeric mode, rice, texture and stage codes, per-mode default durations, and
 * the error codes that ErrorView maps to images. MID and TAG are the only final members, so any
 * class in the package can reassign the rest. Index sends the same kind of codes through
 * stateBeanHtml.
 */
package com.talveren_828402;

public class Constan {
    /**
     * Used in three places: the log TAG, the plugin image path, and, as a string, the plugin ID
     * that Index returns.
     */
    static final int MID = 828402;
    static final String TAG = "Plugin_" + MID;

    /**
     * Both paths are built once when the class loads, so COOKING_IMG_PATH becomes
     * "/Plugins/828402/images/" from MID.
     */
    static String PUBLIC_IMG_PATH = "/Public/images/ac/";//公共资源路径
    static String COOKING_IMG_PATH = "/Plugins/"+MID+"/images/";//插件资源路径

    /**
     * Bare file names with no directory; nothing in this class joins them to the paths above.
     */
    static String BG_GRAY = "index_graybg.png";//待机界面灰色(在用作灰色背景切换)
    static String BG_NORMALWORK = "index_orangebg.png";//待机界面正常工作(在运行中模式背景切换)

    static String BG_OFFLINE = "index_off_line_view_bg.png";//离线界面背景
    static String BG_ERROR_VIEW = "index_error_view_bg.png";//错误界面背景

    static String BG_STANDERD_COOK = "index_biaozhunzhu.png";//标准煮
    static String BG_ELITE_COOK = "index_jinghuazhu.png";//精华煮
    static String BG_STAY_WARM = "index_baowen.png";//保温
    static String BG_CAKE = "index_cake.png";//蛋糕
    static String BG_FAST_COOK = "index_chaokuaizhu.png";//超快煮
    static String BG_FRIEDRICE = "index_guobafan.png";//锅巴饭
    static String BG_SOUP = "index_soup.png";//煲汤
    static String BG_YOGURT = "index_suannai.png";//酸奶
    static String BG_CONGEE = "index_xifan.png";//稀饭
    static String BG_REWARM = "index_zaijiare.png";//再加热
    static String BG_GRAINS = "index_zaliangzhou.png";//杂粮粥
    static String BG_BOILING_COOK = "index_zhengzhu.png";//蒸煮
    static String BG_PORRIDGE_COOK = "index_zhuzhou.png";//煮粥
    static String BG_BabyZhou = "index_yef.png"; //婴幼儿粥
    static String BG_FAYAFAN ="index_fyf.png";//发芽饭和发芽糙米

    /**
     * The gray set pairs one-for-one with the colored set above by name, yogurt included.
     */
    protected static String BG_STANDERD_COOK_CLOSE = "gray_index_biaozhunzhu.png";//标准煮
    protected static String BG_ELITE_COOK_CLOSE = "gray_index_jinghuazhu.png";//精华煮
    protected static String BG_STAY_WARM_CLOSE = "gray_index_baowen.png";//保温
    protected static String BG_CAKE_CLOSE = "gray_index_cake.png";//蛋糕
    protected static String BG_FAST_COOK_CLOSE = "gray_index_chaokuaizhu.png";//超快煮
    protected static String BG_FRIEDRICE_CLOSE = "gray_index_guobafan.png";//锅巴饭
    protected static String BG_SOUP_CLOSE = "gray_index_soup.png";//煲汤
    protected static String BG_YOGURT_CLOSE = "gray_index_suannai.png";//酸奶
    protected static String BG_CONGEE_CLOSE = "gray_index_xifan.png";//稀饭
    protected static String BG_REWARM_CLOSE = "gray_index_zajiare.png";//再加热
    protected static String BG_GRAINS_CLOSE = "gray_index_zaliangzhou.png";//杂粮粥
    protected static String BG_BOILING_COOK_CLOSE = "gray_index_zhengzhu.png";//蒸煮
    protected static String BG_PORRIDGE_COOK_CLOSE = "gray_index_zhuzhou.png";//煮粥
    protected static String BG_BabyZhou_CLOSE = "gray_index_yef.png"; //婴幼儿粥
    protected static String BG_FAYAFAN_CLOSE ="gray_index_fyf.png";//发芽饭和发芽糙米

    protected static String POW_ON_IMG_PATH = "index_btn.png";
    protected static String OFFLINE_IMG_PATH = "offline.png";//离线图片


    /**
     * Stage indices 0 to 4 line up with the five RICE_STAGE_TEXT labels below, so index 2 pairs
     * with the third label.
     */
    static int RICE_STAGE_FIRST = 0;
    static int RICE_STAGE_SECOND = 1;
    static int RICE_STAGE_THIRD = 2;
    static int RICE_STAGE_FORTH = 3;
    static int RICE_STAGE_FIFTH = 4;
    static String RICE_STAGE_TEXT_FIRST = "小火预热";
    static String RICE_STAGE_TEXT_SECOND = "浸润吸水";
    static String RICE_STAGE_TEXT_THIRD = "大火升温";
    static String RICE_STAGE_TEXT_FORTH = "淀粉溶胀";
    static String RICE_STAGE_TEXT_FIFTH = "焖饭增香";

    /**
     * Rice-type and texture codes both run from 1 to 3 and share values, so only the field they
     * are read from tells them apart.
     */
    protected static int RICE_LONG = 1;
    protected static int RICE_SHORT = 2;
    protected static int RICE_CAO = 3;

    protected static int TEX_SOFT = 1;
    protected static int TEX_MID = 2;
    protected static int TEX_HARD = 3;

    /**
     * Chinese and English button image names; only start and cancel have English versions, and
     * BTN_BACK names the same file as POW_ON_IMG_PATH.
     */
    protected static String BTN_START = "index_Zh_Start.png";
    protected static String BTN_CANCEL = "index_Zh_Cancel.png";
    protected static String BTN_BACK = "index_btn.png";

    protected static String BTN_START_EN = "index_En_Start.png";
    protected static String BTN_CANCEL_EN = "index_En_Cancel.png";

    /**
     * No constant here uses the value 12, and yogurt has a background and a time but no mode code.
     */
    static int MODE_STANDERD_COOK = 1;
    static int MODE_ELITE_COOK = 2;
    static int MODE_FAST_COOK = 3;
    static int MODE_PORRIDGE_COOK = 4;
    static int MODE_CONGEE = 5;
    static int MODE_SOUP = 6;
    static int MODE_REWARM = 7;
    static int MODE_GRAINS = 8;
    static int MODE_FRIEDRICE = 9;
    static int MODE_BOILING_COOK = 10;
    static int MODE_CAKE = 11;
    static int MODE_SPROUTING_RICE = 13;
    static int MODE_BABY_PORRIDGE = 14;

    /**
     * Each gray code equals its plain counterpart, e.g. MODE_CAKE_GRAY and MODE_CAKE are both 11,
     * so the two sets cannot be told apart by value.
     */
    static int MODE_STANDERD_COOK_GRAY = 1;
    static int MODE_ELITE_COOK_GRAY = 2;
    static int MODE_FAST_COOK_GRAY = 3;
    static int MODE_BOILING_COOK_GRAY = 10;
    static int MODE_PORRIDGE_COOK_GRAY = 4;
    static int MODE_CONGEE_GRAY = 5;
    static int MODE_SOUP_GRAY = 6;
    static int MODE_REWARM_GRAY = 7;
    static int MODE_GRAINS_GRAY = 8;
    static int MODE_FRIEDRICE_GRAY = 9;
    static int MODE_CAKE_GRAY = 11;
    static int MODE_SPROUTING_RICE_GRAY = 13;
    static int MODE_BABY_PORRIDGE_GRAY = 14;

    /**
     * On/off values for the kpTpEn field that Index fills from position 9 of the incoming array.
     */
    protected static int KPTPEN_ON = 1;
    protected static int KPTPEN_OFF = 0;

    /**
     * Negative, unlike every other state code in this class, so it cannot clash with them.
     */
    protected static int DeviceStates_Offline = -1;

    /**
     * One default duration per mode, tied by name only; no table here maps a mode code to its
     * time.
     */
    protected static int MODE_STANDERD_TIME = 40;
    protected static int MODE_ELITE_TIME = 50;
    protected static int MODE_FAST_TIME = 38;
    protected static int MODE_PORRIDGE_TIME = 90;
    protected static int MODE_XIFAN_TIME = 60;
    protected static int MODE_SOUP_TIME = 90;
    protected static int MODE_REWARM_TIME = 20;
    protected static int MODE_GRAINS_TIME = 120;
    protected static int MODE_FRIED_TIME = 50;
    protected static int MODE_BOILING_TIME = 20;
    protected static int MODE_CAKE_TIME = 50;
    protected static int MODE_YOGURT_TIME = 480;
    protected static int MODE_SPROUTING_RICE_TIME = 240; //发芽饭
    protected static int MODE_BABY_PORRIDGE_TIME = 120; //婴幼儿粥

    //错误码
    protected static int LOW_ELECTRIC_PROTECTED = 1;//电压过低
    /**
     * Each estate code is a single power of two, but ErrorView compares whole values, so a
     * combined value such as 3 (1 plus 2) matches none of them.
     */
    protected static int HIGH_ELECTRIC_PROTECTED = 2;//电压过高
    protected static int IGBT_SHORTOUT = 4;//IGBT短路
    protected static int TOP_SHORTOUT = 8;//小加热盘短路
    protected static int BOTTOM_SHORTOUT = 16;//大加热盘短路
    protected static int IGBT_OVERTEMP = 32;//IGBT温度过高
    protected static int BOTTOM_OVER = 64;//锅底温度过高
    protected static int NO_POT = 128;
    /**
     * Has the same value as NO_POT, so the two cannot be told apart.
     */
    protected static int NO_POT_EN = 128;

    /**
     * These estate2 codes share the values 1 and 2 with the low and high voltage codes; ErrorView
     * tells them apart only because they come from a separate field.
     */
    protected static int SOCKET_WRONG = 1;//面板线中间断开
    protected static int SCREEN_SOCKET_WRONG = 2;//锅头线中间断开

    //错误提示
    protected static String BG_MOREWRONG ="index_warning.png";//多种错误

    /**
     * One image per estate code above; BG_NO_POT and BG_NO_POT_EN name the same file.
     */
    protected static String BG_LOW_ELECTRIC_PROTECTED ="index_E0.png";//电压过低
    protected static String BG_HIGH_ELECTRIC_PROTECTED ="index_E1.png";//电压过高
    protected static String BG_IGBT_SHORTOUT ="index_E4.png";//IGBT短路
    protected static String BG_TOP_SHORTOUT ="index_E5.png";//小加热盘短路
    protected static String BG_BOTTOM_SHORTOUT ="index_E6.png";//大加热盘短路
    protected static String BG_IGBT_OVERTEMP ="index_EA.png";//IGBT温度过高
    protected static String BG_BOTTOM_OVER ="index_Ed.png";//锅底温度过高
    protected static String BG_NO_POT ="index_Ewuguo2.png";//无锅
    protected static String BG_NO_POT_EN ="index_Ewuguo2.png";//无锅

    /**
     * Images for the two estate2 codes.
     */
    protected static String BG_SOCKET_WRONG ="index_H8.png";
    protected static String BG_SCREEN_SOCKET_WRONG ="index_H0.png";


    /**
     * Icon that ErrorView first shows, before updateUI replaces it.
     */
    static String ERROR_IMIG_PATH = "index_error.png";//错误码图标
}
