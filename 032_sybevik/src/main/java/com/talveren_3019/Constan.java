/*
 * Shared constants for the plugin. These are five int codes with distinct values 0 to 4, image
 * file names that BitmapUtil appends to the plugin path, and temperature and mode codes. The
 * Celsius range 16–30 and the Fahrenheit range 61–86 match exactly the inputs that util.tempC2F
 * and util.tempF2C map explicitly. Only the first five ints are public final; the rest are
 * protected static fields visible inside this package.
 */
package com.talveren_3019;

/**
 * 常量类
 */
public class Constan {

    /**
     * Distinct int codes 0 to 4, named after navigation and dialog kinds.
     */
    public static final int NavigateToMessage = 0;
    public static final int showAlert = 1;
    public static final int showConfirm = 2;
    public static final int showMenuDialog = 3;
    public static final int showTimePicker = 4;
    /**
     * Starts and ends with "/", so it goes between the plugin root and a bare file name with no
     * extra separator.
     */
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

    /**
     * The RIGHT constant holds "btnleft.png" and the LEFT constant holds "btnright.png";
     * BitmapUtil uses LEFT for decrease and RIGHT for add.
     */
    protected static String BTN_RIGHT_PATH = "btnleft.png";
    protected static String BTN_LEFT_PATH = "btnright.png";


    protected static int CELSIUS = 0;// 摄氏
    protected static int FAHRENHEIT = 1;// 华氏
    /**
     * The 16–30 °C bounds correspond to 61–86 °F in util's conversion tables.
     */
    protected static int MAXTTEMP_CELSIUS = 30;// 摄氏最大温度
    protected static int MINTEMP_CELSIUS = 16;// 摄氏最小温度
    protected static int MAXTTEMP_FAHRENHEIT = 86;// 华氏最大温度
    protected static int MINTEMP_FAHRENHEIT = 61;// 华氏最小温度
    /**
     * Lower minimum for heating: 8 °C and 46 °F, below the general 16 °C and 61 °F minimum.
     */
    protected static int HEAT_MINTEMP_CELSIUS = 8;// 制热摄氏最小温度
    protected static int HEAT_MINTEMP_FAHRENHEIT = 46;// 制热华氏最小温度
    /**
     * Mode codes 0 to 5, in the same order as the six mode images and backgrounds in BitmapUtil.
     */
    protected static int MODEL_AUTO = 0;
    protected static int MODEL_COOL = 1;
    protected static int MODEL_DRY = 2;
    protected static int MODEL_FAN = 3;
    protected static int MODEL_HEAT = 4;
    protected static int MODEL_ENERGY = 5;

    /**
     * The only negative code here, -1.
     */
    protected static int DeviceStates_Offline = -1;

}
