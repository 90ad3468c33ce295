/*
 * Holds the shared constants for the plugin: image folder paths, image file names, and the numeric
 * codes for temperature unit, temperature range, mode and offline state.
 */
package com.talveren_910001;

/**
 * A full image path is pluginPath plus one folder constant plus one file-name constant. The fields
 * are static but not final, so any class in the package can reassign them, and BitmapUtil reads
 * their current values at each load.
 */
public class Constan {
    //公共图片地址
    protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";

    //插件图片地址
    protected static String HotWater_IMG_PATH = "/Plugins/910001/images/";

    //底部栏背景
    protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";

    //中间分割线
    protected static String BOTTOM_BG_SPLIT = "split_mark.png";

    //普通模式下模式图片
    protected static String MODE_NORMAL_IMG_PATH = "mode_normal.png";

    //节能模式下模式图片
    protected static String MODE_ENERGY_IMG_PATH = "mode_save.png";

    //快热模式下模式图片
    protected static String MODE_FAST_IMG_PATH = "mode_fast.png";

    //模式切换栏按钮背景
    protected static String MODE_BG_IMG_PATH = "mode_bg.png";
    /**
     * Background for the normal mode; getBgNORMAL uses it from the plugin folder.
     */
    protected static String MODE_BG_IMG_PATH_1 = "mode_bg_1.png";


    //头部背景默认
    protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";

    //头部背景
    protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";

    //头部背景
    protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";

    //头部背景
    protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";

    //头部背景
    protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";

    //底部按钮
    protected static String POW_ON_IMG_PATH = "index_btn_open.png";
    /**
     * Image for the power-off button, which getCloseBitmap loads.
     */
    protected static String POW_OFF_IMG_PATH = "index_btn_close.png";

    //摄氏度富氏度图片
    protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
    protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";

    //离线
    protected static String OFFLINE_IMG_PATH = "offline.png";
    /**
     * Warning image that getProblemBitmap loads from the public folder.
     */
    protected static String PROBLEM_TIPS_IMG_PATH = "filter_warning.png";

    //左右按钮
    protected static String BTN_RIGHT_PATH = "btnleft.png";
    /**
     * getBtnDecrease loads BTN_LEFT_PATH and getBtnADD loads BTN_RIGHT_PATH.
     */
    protected static String BTN_LEFT_PATH = "btnright.png";

    //摄氏度及富氏度
    protected static int CELSIUS = 0;
    /**
     * Codes for the temperature unit: 0 for Celsius, 1 for Fahrenheit.
     */
    protected static int FAHRENHEIT = 1;

    //摄氏度最大最小值
    protected static int MAXTTEMP_CELSIUS = 75;
    /**
     * The two ranges match each other: 35×9/5+32 = 95 and 75×9/5+32 = 167.
     */
    protected static int MINTEMP_CELSIUS = 35;

    //富氏度最大最小值
    protected static int MAXTTEMP_FAHRENHEIT = 167;
    protected static int MINTEMP_FAHRENHEIT = 95;

    //模式
    protected static int MODEL_NORMAL = 0;
    /**
     * Mode codes run 0, 1, 2 for normal, energy and fast.
     */
    protected static int MODEL_ENERGY = 1;
    protected static int MODEL_FAST = 2;

    /**
     * Negative, so it cannot clash with the non-negative unit and mode codes above.
     */
    protected static int DeviceStates_Offline = -1;



}
