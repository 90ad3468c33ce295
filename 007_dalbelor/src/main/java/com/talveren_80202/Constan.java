/*
 * Gathers the shared values used across the plugin: message codes, image file names under one
 * folder, temperature limits for both units, scene ids and an offline state value.
 */
package com.talveren_80202;

public class Constan {
	/**
	 * Distinct codes 0 to 4 for navigation, alert, confirm, menu dialog and time picker requests.
	 */
	public static final int NavigateToMessage = 0;
    public static final int showAlert = 1;
    public static final int showConfirm = 2;
    public static final int showMenuDialog = 3;
    public static final int showTimePicker = 4;

    /**
     * Folder placed between the plugin path and each file name below; it starts and ends with "/".
     * These fields are not final, so reassigning one changes every path built after that.
     */
    protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
    protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
    protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";

    protected static String MODE_SLEEP_IMG_PATH = "ble_cube_mode_sleep.png";
    protected static String MODE_GETUP_IMG_PATH = "ble_cube_mode_getup.png";
    protected static String MODE_HOME_IMG_PATH = "ble_cube_mode_home.png";
    protected static String MODE_CINEMA_IMG_PATH = "ble_cube_mode_cinema.png";
    protected static String MODE_LEAVE_IMG_PATH = "ble_cube_mode_leave.png";
    protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";
    protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";
    protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";
    protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";
    protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";
    protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";
    protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";
    protected static String BLE_CUBE_BG_IMG_PATH = "ble_cube_bg.png";
    protected static String POW_ON_IMG_PATH = "index_btn_open.png";
    protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
    protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
    protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";
    protected static String PROBLEM_TIPS_IMG_PATH = "filter_warning.png";
    protected static String OFFLINE_IMG_PATH = "tuya_offline.png";
    protected static String BLE_CUBE_ONLINE_IMG_PATH = "ble_cube_online.png";


    protected static String BTN_RIGHT_PATH = "btnleft.png";
    protected static String BTN_LEFT_PATH = "btnright.png";


    /**
     * Unit selectors: 0 means Celsius and 1 means Fahrenheit.
     */
    protected static int CELSIUS = 0;
    protected static int FAHRENHEIT = 1;

    /**
     * Normal set range is 16 to 30 °C; the Fahrenheit bounds below are the same limits converted
     * and rounded, e.g. 16 °C = 60.8 °F gives 61 and 30 °C = 86 °F.
     */
    protected static int MAXTTEMP_CELSIUS = 30;
    protected static int MINTEMP_CELSIUS = 16;

    protected static int MAXTTEMP_FAHRENHEIT = 86;
    protected static int MINTEMP_FAHRENHEIT = 61;

    /**
     * Heating limits in each unit, again matched by conversion: 8 °C = 46.4 °F gives 46, 20 °C =
     * 68 °F and 28 °C = 82.4 °F gives 82.
     */
    protected static int HEAT_MINTEMP_CELSIUS = 8;
    protected static int HEAT_MINTEMP_FAHRENHEIT = 46;
    protected static int HEAT_MINTEMP_CE_20 = 20;
    protected static int HEAT_MAXTEMP_CE_28 = 28;
    protected static int HEAT_MINTEMP_FA_68 = 68;
    protected static int HEAT_MAXTEMP_FA_82 = 82;

    /**
     * Scene ids run from 1 to 6, so 0 belongs to none of them.
     */
    protected static int MODEL_AT_HOME = 1;
    protected static int MODEL_GET_UP = 2;
    protected static int MODEL_MOVIE = 3;
    protected static int MODEL_SLEEP = 4;
    protected static int MODEL_OUT_HOME = 5;
    protected static int MODEL_GREE = 6;
    
    /**
     * Negative, so it differs from every other int code in this class.
     */
    protected static int DeviceStates_Offline = -1;
    
}
