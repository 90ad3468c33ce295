/*
 * Holds the constants for the air-conditioner plugin: image file names that BitmapUtil joins after
 * PUBLIC_IMG_PATH, numeric codes for temperature unit and mode, temperature limits in both units,
 * and message type codes. The path, code and limit fields are static but not final, so any class
 * in this package or any subclass can reassign them. BitmapUtil reads the path fields when it
 * first loads each image.
 */
package com.talveren_80300;

/**
 * 定义常量
 */
public class Constan {
	/* ************************路径*************************** */

	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";

	// 底部背景图片
	protected  static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
	/**
	 * File name for the heating panel bottom background; BOTTOM_BG_IMG_PATH is used for cooling.
	 */
	protected  static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";
	// 模式图
	protected static String MODE_AUTO_IMG_PATH  = "index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH  = "index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH  = "index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH  = "index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH  = "index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH  = "index_mode_energy.png";
	
	// 背景图
	protected static String MODE_AUTO_BG_IMG_PATH  = "head_mode_auto_bg.png";
	protected static String MODE_COOL_BG_IMG_PATH  = "head_mode_cool_bg.png";
	protected static String MODE_DRY_BG_IMG_PATH  = "head_mode_dry_bg.png";
	protected static String MODE_FAN_BG_IMG_PATH  = "head_mode_fan_bg.png";
	protected static String MODE_HEAT_BG_IMG_PATH  = "head_mode_heat_bg.png";
	protected static String MODE_ENERGY_BG_IMG_PATH  = "head_mode_se_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH  = "head_mode_default_bg.png";
	protected static String BLE_GATEWAY_BG_IMG_PATH  = "ble_gateway_bg.png";
	
	
	
	//电源
	protected static String POW_ON_IMG_PATH  = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH  = "index_btn_close.png";
	
	//温度单位
	protected static String TEMP_UNIT_C_IMG_PATH  = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH  = "temp_unit_f.png";
	
	//滤网警告
	protected static String PROBLEM_TIPS_IMG_PATH  = "filter_warning.png";
	
	//蓝牙网关离线
	protected static String OFFLINE_IMG_PATH  = "tuya_offline.png";
	//蓝牙网关在线
	protected static String BLE_GATEWAY_ONLINE_IMG_PATH  = "ble_gateway_online.png";
	
	
	

	//加减按钮
	protected static String BTN_RIGHT_PATH  = "btnleft.png"; //加
	/**
	 * getBtnADD loads BTN_RIGHT_PATH and getBtnDecrease loads BTN_LEFT_PATH.
	 */
	protected static String BTN_LEFT_PATH  = "btnright.png";    //减
	/**
	 * Unit codes, which select between the Celsius and Fahrenheit limits below.
	 */
	protected static int CELSIUS = 0;//摄氏度
	protected static int FAHRENHEIT = 1;//华氏度
	//最大摄氏温度
	protected static int MAXTTEMP_CELSIUS = 30;
	//最小摄氏温度
	protected static int MINTEMP_CELSIUS = 16;
	//最大华氏温度
	protected static int MAXTTEMP_FAHRENHEIT = 86;
	//最小华氏温度
	protected static int MINTEMP_FAHRENHEIT = 61;
	
	//加热模式最小摄氏温度
	protected static int HEAT_MINTEMP_CELSIUS = 8;
	//加热模式最小华氏温度
	protected static int HEAT_MINTEMP_FAHRENHEIT = 46;
	
	/**
	 * Paired limits in the two units, with Fahrenheit rounded to whole degrees: 20°C is 68°F and
	 * 28°C is 82.4°F, giving 82. Likewise 16°C is 60.8°F (61), 30°C is 86°F, and 8°C is 46.4°F
	 * (46).
	 */
	protected static int HEAT_MINTEMP_CE_20 = 20;
	protected static int HEAT_MAXTEMP_CE_28 = 28;
	protected static int HEAT_MINTEMP_FA_68 = 68;
	protected static int HEAT_MAXTEMP_FA_82 =82;
	
	//自动模式
	protected static int MODEL_AUTO = 0;
	//制冷模式
	protected static int MODEL_COOL = 1;
	//抽湿模式
	protected static int MODEL_DRY = 2;
	//送风模式
	protected static int MODEL_FAN = 3;
	/**
	 * Heating mode. Mode codes run from 0 to 5 and each value appears once.
	 */
	protected static int MODEL_HEAT = 4;
	//节能模式
	protected static int MODEL_ENERGY= 5;

	//设备状态，离线
	protected static int DeviceStates_Offline = -1;

	
	
		// ************************消息类型*************************** //
		// 跳转到message页面
		public static final int NavigateToMessage = 0x0;
		// h5页面进行alert操作
		public static final int showAlert = 0x1;
		// h5页面进行confirm操作
		public static final int showConfirm = 0x2;
		// h5页面进行showMenuDialog操作
		public static final int showMenuDialog = 0x3;
		// h5页面进行showTimePicker操作
		public static final int showTimePicker = 0x4;
}
