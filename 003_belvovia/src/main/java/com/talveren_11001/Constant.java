/*
 * Shared settings for the air-conditioner plugin: image file names, temperature units and limits,
 * mode codes and device state codes. The protected static fields are reached through a static
 * import within the package, and BitmapUtil joins PUBLIC_IMG_PATH with one file name at a time
 * after the plugin path.
 */
package com.talveren_11001;

public class Constant {
    /**
     * image local path
     */
    protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
    /**
     * BitmapUtil uses the first bottom image for the cool bottom background and the second for the
     * heat one.
     */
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
    /**
     * The energy header uses the "se" file name; the default header is what BitmapUtil.getBgGray
     * loads.
     */
    protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";
    protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";

    protected static String POW_ON_IMG_PATH = "index_btn_open.png";
    protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
    protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
    protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";
    protected static String OFFLINE_IMG_PATH = "offline.png";

    protected static String BTN_RIGHT_PATH = "btnleft.png";
    protected static String BTN_LEFT_PATH = "btnright.png";


    /**
     * temp unit
     */
    protected static int CELSIUS = 0;
    protected static int FAHRENHEIT = 1;


    /**
     * Temperature range
     */
    protected static int MAXTTEMP_CELSIUS = 30;
    /**
     * Together with MAXTTEMP_CELSIUS above, these limits match the SetTem ranges noted in
     * StateBean, and CELSIUS and FAHRENHEIT match its TemUn encoding.
     */
    protected static int MINTEMP_CELSIUS = 16;
    protected static int MAXTTEMP_FAHRENHEIT = 86;
    protected static int MINTEMP_FAHRENHEIT = 61;


    /**
     * air cond model
     */
    protected static int MODEL_AUTO = 0;
    /**
     * With MODEL_AUTO above, the mode codes run 0 to 5, matching StateBean's Mod encoding.
     */
    protected static int MODEL_COOL = 1;
    protected static int MODEL_DRY = 2;
    protected static int MODEL_FAN = 3;
    protected static int MODEL_HEAT = 4;
    protected static int MODEL_ENERGY = 5;


    /**
     * device states
     */
    protected static int DeviceStates_Offline = -1;
    /**
     * With DeviceStates_Offline above, the state codes are -1, 0 and 2; no constant here takes the
     * value 1.
     */
    protected static int DeviceStates_Found_Near = 0;
    protected static int DeviceStates_Online_Near = 2;

}
