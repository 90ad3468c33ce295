/*
 * Shared values for the plugin: message codes, image file names, temperature units and limits,
 * mode codes and an offline state marker. Only the five message codes are public static final.
 * Every other value is a protected static field that any class in package com.sybevik, or a
 * subclass, can reassign at run time.
 */
package com.sybevik;

public class Constan {
	
	/**
	 * Because they are compile-time constants, these five codes (0 to 4) can serve as case labels
	 * in a switch over message kinds.
	 */
	public static final int NavigateToMessage = 0;      //跳转到消息页面
	public static final int showAlert = 1;        //显示alert
	public static final int showConfirm = 2;   //显示confirm
	public static final int showMenuDialog = 3; //显示menu dialog
	public static final int showTimePicker = 4; //显示定时选择器

	/**
	 * This directory prefix ends in a slash, while the image entries below are bare file names
	 * with no directory part.
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/"; //公共资源路径

	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";   //底部背景图(水纹)
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";  //底部背景图(自画水纹)

	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";  //自动模式图标
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";  //制冷模式图标
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";   //除湿模式图标
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";   //送风模式图标
	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";  //制热模式图标
	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";  //节能模式图标

	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";  //自动模式背景图
	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";  //制冷模式背景图
	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";   //除湿模式背景图
	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";   //送风模式背景图
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";  //制热模式背景图
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";  //节能模式背景图
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";  //默认模式背景图（灰色）

	protected static String POW_ON_IMG_PATH = "index_btn_open.png";  //开机时按钮的图片地址
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png"; //关机时按钮的图片地址

	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";  //摄氏度图片地址
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png" ; //华氏度图片地址

	protected static String PROBLEM_TIPS_IMG_PATH = "filter_warning.png"; //过滤网问题图片地址

	protected static String OFFLINE_IMG_PATH = "offline.png"; //离线图标地址

	protected static String BTN_RIGHT_PATH = "btnleft.png"; //右侧按钮图片

	protected static String BTN_LEFT_PATH = "btnright.png"; //左侧按钮图片

	protected static int CELSIUS = 0; //摄氏度

	protected static int FAHRENHEIT = 1; //华氏度

	/**
	 * The Celsius and Fahrenheit limits track each other: 30 °C is exactly 86 °F, and 16 °C is
	 * 60.8 °F, rounded up to 61.
	 */
	protected static int MAXTTEMP_CELSIUS = 30; //最高温 摄氏度

	protected static int MINTEMP_CELSIUS = 16;  //最低温 摄氏度

	protected static int MAXTTEMP_FAHRENHEIT = 86;//最高温 华氏度

	protected static int MINTEMP_FAHRENHEIT = 61;//最低温 华氏度

	/**
	 * The heat-mode floor converts the same way: 8 °C is 46.4 °F, rounded down to 46. Heat mode
	 * therefore reaches eight degrees Celsius below the general minimum of 16.
	 */
	protected static int HEAT_MINTEMP_CELSIUS = 8;  //热模式最低温 摄氏度

	protected static int HEAT_MINTEMP_FAHRENHEIT = 46;//热模式最低温 华氏度

	/**
	 * Mode codes run 0 to 5 with energy first, an order unlike the image fields above, so codes
	 * and image names must be matched by name, not by position.
	 */
	protected static int MODEL_ENERGY = 0; //节能模式

	protected static int MODEL_COOL = 1; //制冷模式

	protected static int MODEL_HEAT = 2; //制热模式

	protected static int MODEL_DRY = 3; //除湿模式

	protected static int MODEL_FAN = 4; //送风模式

	protected static int MODEL_AUTO = 5; //自动模式

	protected static int DeviceStates_Offline = -1; //离线
}
