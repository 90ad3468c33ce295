package com.talveren_12001;

/**
 * These are mutable static fields shared by the whole package. Changing one affects every
 * BitmapUtil built afterwards, and any getter whose image has not been cached yet.
 */
public class Constan {

	/**
	 * This starts and ends with "/" so it joins pluginPath to a bare file name with no extra
	 * separator.
	 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";// 统一配置公用图片路径

	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";// 桌面右下角按钮背景 制冷
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";// 桌面右下角按钮背景 制热

	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";// 自动 图片
	protected static String MODE_COOL_IMG_PATH = "index_mode_cool.png";// 制冷 图片
	protected static String MODE_DRY_IMG_PATH = "index_mode_dry.png";// 除湿 图片
	protected static String MODE_FAN_IMG_PATH = "index_mode_fan.png";// 送风 图片
	protected static String MODE_HEAT_IMG_PATH = "index_mode_heat.png";// 制热 图片
	protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";// 节能
																			// 图片
	protected static String MODE_AUTO_BG_IMG_PATH = "head_mode_auto_bg.png";// 自动 背景图片
	protected static String MODE_COOL_BG_IMG_PATH = "head_mode_cool_bg.png";// 制冷
																			// 背景图片
	protected static String MODE_DRY_BG_IMG_PATH = "head_mode_dry_bg.png";// 除湿
																			// 背景图片
	protected static String MODE_FAN_BG_IMG_PATH = "head_mode_fan_bg.png";// 送风
																			// 背景图片
	protected static String MODE_HEAT_BG_IMG_PATH = "head_mode_heat_bg.png";// 制热
																			// 背景图片
	protected static String MODE_ENERGY_BG_IMG_PATH = "head_mode_se_bg.png";// 节能
																			// 背景图片
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";// 灰色
																					// 背景图片
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";// 开关 彩色背景按钮
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";// 关机 按钮 （灰色背景按钮）
	protected static String TEMP_UNIT_C_IMG_PATH = "temp_unit_c.png";// 摄氏 温度 图片
	protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";// 华氏 温度
																		// 图片
	protected static String OFFLINE_IMG_PATH = "offline.png";// 设备离线图片

	/**
	 * The names and files are crossed: BTN_RIGHT_PATH ("btnleft.png") is used for the increase
	 * button and BTN_LEFT_PATH ("btnright.png") for decrease. Swapping either alone would swap the
	 * icons.
	 */
	protected static String BTN_RIGHT_PATH = "btnleft.png";// 温度增加
	protected static String BTN_LEFT_PATH = "btnright.png";// 温度减少

	protected static int CELSIUS = 0;// 温度格式化单位为摄氏度
	protected static int FAHRENHEIT = 1;// 温度格式化单位为华氏度

	/**
	 * Both ranges are inclusive. The Fahrenheit limits follow F = C × 9/5 + 32, so 30 °C gives 86
	 * °F and 16 °C gives 60.8, which rounds up to 61 °F.
	 */
	protected static int MAXTTEMP_CELSIUS = 30;// 最大温度 单位摄氏度
	protected static int MINTEMP_CELSIUS = 16;// 最小温度 单位摄氏度
	protected static int MAXTTEMP_FAHRENHEIT = 86;// 最大温度 单位华氏度
	protected static int MINTEMP_FAHRENHEIT = 61;// 最小温度 单位华氏度

	/**
	 * Mode values run from 0 to 5 and line up one to one with the getModeX and getBgX getters in
	 * BitmapUtil.
	 */
	protected static int MODEL_AUTO = 0;// 自动 模式 值
	protected static int MODEL_COOL = 1;// 制冷 模式 值
	protected static int MODEL_DRY = 2;// 除湿 模式 值
	protected static int MODEL_FAN = 3;// 送风 模式 值
	protected static int MODEL_HEAT = 4;// 制热 模式 值
	protected static int MODEL_ENERGY = 5;// 节能 模式 值
	
	/**
	 * This is a negative value, so it cannot clash with any mode value from 0 to 5.
	 */
	protected static int DeviceStates_Offline =-1;//设备离线

}
