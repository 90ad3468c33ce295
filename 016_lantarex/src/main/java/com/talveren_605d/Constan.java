/*
 * Holds the image directory and file names that BitmapUtil joins onto the plugin root path, plus
 * integer codes for modes and device state.
 */
package com.talveren_605d;

/**
 * The fields are static but not final, so any class in the package can reassign a path. Later lazy
 * loads use the new value, while images already cached keep the old one.
 */
public class Constan {
	/** 公共图片路径 */
	protected static String PUBLIC_IMG_PATH = "/Public/images/ac/";
	
	/** 新风机图片路径 */
	protected static String XFJ_IMG_PATH="/Plugins/605d/images/";
	
	/** 底部背景图片路径 */
	protected static String BOTTOM_BG_IMG_PATH = "bg_bottom.png";
	
	/** 底部背景图片路径2 */
	protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";
	

	/** 自动状态图标路径 */
	protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";
	/** 手动状态图标路径 */
	protected static String MODE_HAND_IMG_PATH = "index_mode_hand.png";
	/** 联动状态图标路径 */
	protected static String MODE_LINK_IMG_PATH = "index_mode_link.png";
	/** 自动状态背景图标路径 */
	protected static String MODE_AUTO_BG_IMG_PATH = "bg_plugins.png";
	/** 默认模式背景图标路径 */
	protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";

	/** 电源打开图标路径 */
	protected static String POW_ON_IMG_PATH = "index_btn_open.png";
	/** 电源关闭图标路径 */
	protected static String POW_OFF_IMG_PATH = "index_btn_close.png";
	/** 断开连接图标路径 */
	protected static String OFFLINE_IMG_PATH = "offline.png";
	/** 故障提示灯图标路径 */
	protected static String PROBLEM_TIPS_IMG_PATH = "filter_warning.png";
	
	/**加减按钮*/
	protected static String BTN_RIGHT_PATH = "btnleft.png"; //增加按钮，右边
	/**
	 * BTN_LEFT_PATH names "btnright.png" and feeds getBtnDecrease. BTN_RIGHT_PATH names
	 * "btnleft.png" and feeds getBtnADD.
	 */
	protected static String BTN_LEFT_PATH = "btnright.png"; //减少按钮，左边
	protected static String BOTTOM_BG_SPLIT = "split_mark.png"; //底部分割线和箭头
	/** 模式状态 */ 
	protected static int MODEL_AUTO = 0;
	protected static int MODEL_HAND = 1;
	protected static int MODEL_LINK = 2;
	
	/**
	 * Offline uses -1, which lies outside the 0 to 2 range of the mode codes, so it cannot collide
	 * with a mode value.
	 */
	protected static int DeviceStates_Offline=-1;
}
