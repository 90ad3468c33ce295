/*
 * Holds the plugin's shared constants as static fields read by name: image file names that
 * BitmapUtil appends to pluginPath plus PUBLIC_IMG_PATH, temperature unit flags and limits, mode
 * flags and the offline device state. The Celsius limits 16 to 30 and the Fahrenheit limits 61 to
 * 86 cover the same span: 16 °C is 60.8 °F, rounded to 61, and 30 °C is exactly 86 °F.
 */
package com.talveren_12000;

public class Constan   {
	
	/*
	 * 各类型对应的路径，请在pluginPath/Public目录下创建相应的目录放置图片
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	
	/*底部区域*/
	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
	/**
	 * Loaded by getBgBottom_HEAT. The unsuffixed BOTTOM_BG_IMG_PATH above is loaded by
	 * getBgBottom_COOL.
	 */
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";
	
	/*运行模式*/
	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";
	
	/*面板背景*/
	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";
	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";
	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";
	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";
	/**
	 * This file name uses "se" rather than "energy", unlike MODE_ENERGY_IMG_PATH, so a search for
	 * "energy" will not find it.
	 */
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";
	
	/**开关机图片*/
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
	/**摄氏度单位*/
	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
	/**华氏度单位*/
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";
	
	/*离线提示图标路径*/
	protected static String OFFLINE_IMG_PATH = "offline.png";
	
	/****左右键提示图标***/
	protected static String BTN_RIGHT_PATH = "btnleft.png";
	protected static String BTN_LEFT_PATH = "btnright.png";
	
	/*摄氏度单位标志*/
	protected static int CELSIUS = 0;
	/*华氏度单位标志*/
	protected static int FAHRENHEIT = 1;
	/*摄氏度最高温度*/
	protected static int MAXTTEMP_CELSIUS = 30;
	/*摄氏度最低温度*/
	protected static int MINTEMP_CELSIUS = 16;
	/*华氏度最高温度*/
	protected static int MAXTTEMP_FAHRENHEIT = 86;
	/*华氏度最低温度*/
	protected static int MINTEMP_FAHRENHEIT = 61;

	
	/*对应各个模式的标志*/
	protected static int MODEL_AUTO = 0;
	/**
	 * The mode flags run from 0 (MODEL_AUTO) to 5 in the same order as the mode getters and
	 * background getters in BitmapUtil.
	 */
	protected static int MODEL_COOL = 1;
	protected static int MODEL_DRY = 2;
	protected static int MODEL_FAN = 3;
	protected static int MODEL_HEAT = 4;
	protected static int MODEL_ENERGY = 5;
	
	
	/*设备离线状态：-1*/
	protected static int DeviceStates_Offline = -1;
	

}
