/*
 * Holds the shared codes and image file names for the air-conditioner plugin. These cover message
 * kind codes, the image folder and file names that BitmapUtil joins into load paths, unit and mode
 * codes, and temperature limits in both scales. Mode codes run 0 to 5, and the offline state uses
 * -1, outside that range.
 */
package com.ralvorio;

/**
 * The int codes at the top are static final, while the remaining fields are protected static and
 * not final, so code in this package or in subclasses can reassign them at run time.
 */
public class Constan {

	// RecvMessage
	/**
	 * 从RecvMessage接收数据
	 */
	public static final int NavigateToMessage = 0;
	/**
	 * 无返回的AlertDiaLog
	 */
	public static final int showAlert = 1;
	/**
	 * 有确定取消两个按钮的AlertDialog
	 */
	public static final int showConfirm = 2;
	/**
	 * menu
	 */
	public static final int showMenuDialog = 3;
	/**
	 * 时间选择器 
	 */
	public static final int showTimePicker = 4;

	// res

	/* 公共资源路径 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";

	/* 底部背景 */
	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
	/**
	 * Second bottom background, loaded by BitmapUtil.getBgBottom_HEAT; the first goes to
	 * getBgBottom_COOL.
	 */
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";

	/* 模式图标 */
	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";
	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";
	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";

	/* 模式背景图 */
	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";
	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";
	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";
	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";

	/* 开关按钮 */
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";

	/* 温度单位图片 */
	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";

	/* 滤网提示图片 */
	protected static String PROBLEM_TIPS_IMG_PATH = "filter_warning.png";

	/* 离线图片 */
	protected static String OFFLINE_IMG_PATH = "offline.png";
	/* 右边按钮 */
	protected static String BTN_RIGHT_PATH = "btnleft.png";
	/* 左边按钮 */
	protected static String BTN_LEFT_PATH = "btnright.png";

	// DATA
	/* 设备状态 */
	/**
	 * 摄氏温度
	 */
	protected static int CELSIUS = 0;
	/**
	 * 华氏温度
	 */
	protected static int FAHRENHEIT = 1;
	/**
	 * 设备状态--摄氏最高温度
	 */
	protected static int MAXTTEMP_CELSIUS = 30;
	/**
	 * 设备状态--摄氏最低温度
	 */
	protected static int MINTEMP_CELSIUS = 16;
	/**
	 * 设备状态--华氏最高温度
	 */
	protected static int MAXTTEMP_FAHRENHEIT = 86;
	/**
	 * 设备状态--华氏最低温度
	 */
	protected static int MINTEMP_FAHRENHEIT = 61;

	/**
	 * Heat-mode limits pair each Celsius value with a rounded Fahrenheit one: 8 °C is 46.4 °F, 20
	 * °C is 68 °F and 28 °C is 82.4 °F, giving 46, 68 and 82. The general limits above follow the
	 * same pairing, 16 to 30 °C against 61 to 86 °F, where 16 °C is 60.8 °F.
	 */
	protected static int HEAT_MINTEMP_CELSIUS = 8;
	protected static int HEAT_MINTEMP_FAHRENHEIT = 46;
	protected static int HEAT_MINTEMP_CE_20 = 20;
	protected static int HEAT_MAXTEMP_CE_28 = 28;
	protected static int HEAT_MINTEMP_FA_68 = 68;
	protected static int HEAT_MAXTEMP_FA_82 = 82;

	/**
	 * 模式--自动
	 */
	protected static int MODEL_AUTO = 0;
	/**
	 * 模式--制冷
	 */
	protected static int MODEL_COOL = 1;
	/**
	 * 模式--除湿
	 */
	protected static int MODEL_DRY = 2;
	/**
	 * 模式--通风
	 */
	protected static int MODEL_FAN = 3;
	/**
	 * 模式--制热
	 */
	protected static int MODEL_HEAT = 4;
	/**
	 * 模式--节能
	 */
	protected static int MODEL_ENERGY = 5;
	/**
	 * 离线 DeviceStates_Offline表示离线
	 */
	protected static int DeviceStates_Offline = -1;
}
