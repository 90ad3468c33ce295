/*
 * Holds the plugin's shared constants: the directory and file names that BitmapUtil joins to the
 * plugin path, the temperature limits for each unit, and integer codes for modes and states. Each
 * directory constant ends in a slash and no file name starts with one, so plain concatenation
 * gives exactly one separator between them.
 */
package com.talveren_30000;

public class Constan {

	/**
	 * Relative to pluginPath; the 30000 is the same value as the MID that Index reports.
	 */
	protected static String PUBLIC_IMG_PATH = "/Plugins/30000/img/";
	protected static String MAIN_IMG_PATH = "/Public/images/ac/";
	
	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";// 温度上下左右背景
	
	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";// 模式图标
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

	
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";				//开机按钮
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
	
	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";			//单位切换：摄氏度标志
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";			//单位切换：华氏度标志
	
	protected static String OFFLINE_IMG_PATH = "offline.png";															//离线
	
	protected static String BTN_RIGHT_PATH = "btnleft.png";			//当前的温度加
	protected static String BTN_LEFT_PATH = "btnright.png";		//当前的温度减
	
	protected static String REF_SMALL = "refSmall.png";		
	protected static String REF_BG = "refBg.png";		
	protected static String REF_DEVIDER = "devider.png";		
	protected static String REF_OFFLINE = "offline.png";		
	protected static String REF_ERROE_PUSH = "alert.png";
	
	
	
	


	/**
	 * The two unit codes 0 and 1, paired with the two sets of limits below.
	 */
	protected static int CELSIUS = 0;            //摄氏度：0；华氏度：1；
	protected static int FAHRENHEIT = 1;

	/**
	 * Both ranges cover the same span: 16℃ is 60.8℉, which rounds up to 61, and 30℃ is exactly
	 * 86℉.
	 */
	protected static int MAXTTEMP_CELSIUS = 30; //最高温度:30℃
	protected static int MINTEMP_CELSIUS = 16; //最低温度:16℃
	
	protected static int MAXTTEMP_FAHRENHEIT = 86;//最高温度:86/℉
	protected static int MINTEMP_FAHRENHEIT = 61;	//最低温度:61/℉

	/**
	 * Mode codes 0 to 5, in the same order as BitmapUtil's six mode icons and mode backgrounds.
	 */
	protected static int MODEL_AUTO = 0;
	protected static int MODEL_COOL = 1;
	protected static int MODEL_DRY = 2;
	protected static int MODEL_FAN = 3;
	protected static int MODEL_HEAT = 4;
	protected static int MODEL_ENERGY = 5;
	
	/**
	 * Negative, so it can never equal any of the mode codes 0 to 5.
	 */
	protected static int DeviceStates_Offline=-1;
	
	protected static int CLD_OFF = 1;
	protected static int CLD_RMSG = 0;
	protected static int CHG_OFF = 1;
	protected static int CHG_RMSG = 0;
	protected static int FRZ_RMSG = 0;
	
	/**
	 * Consecutive indexes from 1 to 3.
	 */
	protected static int STROGE_INDEX = 1;
	protected static int VARY_INDEX = 2;
	protected static int FREEZE_INDEX = 3;


}
