/*
 * Holds the log tag, the two image folders and the image file names that BitmapUtil appends to the
 * plugin path, plus the device-state code that HumidifierView treats as offline.
 */
package com.talveren_828500;

public class Constan {
	static String TAG = "Plugin_828500";	
	
	/**
	 * Both folder constants start and end with a slash because callers place them directly between
	 * the plugin path and a file name.
	 */
	static String PUBLIC_IMG_PATH = "/Public/images/ac/";	// 公共图片文件夹
	static String PLUGINS_IMG_PATH = "/Plugins/828500/images/";	// 插件图片文件路径
	
	// plugins图片
	static String PLUGIN_BG = "plugin_bg.png";
	static String ON_VIEW_BG = "on_view_bg.png";
	static String OFF_VIEW_BG = "plugin_off_view_bg.png";
	static String ERROR_VIEW_BG = "plugin_error_view_bg.png";
	static String OFF_LINE_VIEW_BG = "plugin_off_line_view_bg.png";
	static String GRAY_BG = "plugin_gray_bg.png";
	static String BG_MIDDLE_NORMAL = "pluginNormalMiddleBg.png";
	static String BG_ON_VIEW_BOTTOM = "plugin_plus_minus_bg.png";
	static String DEVICE_ICON_IMG_PATH = "deviceIcon.png";
	static String ERROR_DEVICE_ICON_IMG_PATH = "errorDeviceIcon.png";
	static String ERROR_IMIG_PATH = "plugin_error.png";
	
	
	static String CLOSE_POWER_IMG_PATH = "index_btn_open.png";
	static String MINUS_IMG_PATH = "plugin_minus.png";
	static String PLUS_IMG_PATH = "plugin_plus.png";
	static String OPEN_POWER_IMG_PATH = "index_btn_close.png";
	static String OFFLINE_IMG_PATH = "offline.png";
	
	
	/**
	 * Compared with the deviceState argument of HumidifierView.setStates; -1 there switches to the
	 * offline view before any JSON is read.
	 */
	static int DeviceStates_Offline = -1;	// 设备离线
}
