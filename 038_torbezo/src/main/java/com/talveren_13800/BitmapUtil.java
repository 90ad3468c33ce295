package com.talveren_13800;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Lazily builds and caches main-screen images from files under pluginPath. Each getter loads its
 * image once and reuses the field until setAllBitmapNull clears it. Nothing is synchronized, so
 * two threads calling a getter for the first time may both load.
 */
public class BitmapUtil {

	private Drawable bgGray;// 主界面 背景 （默认模式--灰色 静音模式）
	private Drawable bgDRY;// 主界面 背景
	private Drawable bgLast;// 主界面 背景 通用
	private Drawable bgBottom_HEAT;//主界面 底部
	private Drawable bgBottom_COOL;//主界面 底部
	private Bitmap modeDRY;// 主界面 模式 - 室内干燥
	private Bitmap powBitmap;// 主界面 按钮开
	private Bitmap txtUnitCBitmap;//主界面 温度C
	private Bitmap btnADD;//主界面 温度＋
	private Bitmap btnDecrease;//主界面 温度－
	private Bitmap closeBitmap;// 主界面 按钮关
	private Bitmap offlineBitmap;// 主界面 离线
	private Bitmap problemBitmap;//主界面 问题标识
	Context context;
	
	/**
	 * Each image path is pluginPath + a folder constant + a file name, e.g. pluginPath +
	 * "/Public/images/ac/" + "offline.png".
	 */
	String pluginPath;
	
	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}
	
	/**
	 * 主界面 背景 （默认模式--灰色 静音模式）
	 * 
	 * @return
	 */
	public Drawable getBgGray() {
		if (bgGray == null) {
			// Only this getter catches load failures. On an exception bgGray stays null, null is
			// returned, and the next call tries again. The other getters let exceptions reach the
			// caller.
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
			}
		}
		return bgGray;
	}
	
	/**
	 * 主界面 背景 （室内干燥）
	 * 
	 * @return
	 */
	public Drawable getBgDRY() {
		if (bgDRY == null) {
			bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_13800_JAR + Constan.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}
	/**
	 * 主界面 背景 （常用）
	 * 
	 * @return
	 */
	public Drawable getBgLast() {
		// Never loaded here; stays null until setBgLast is called.
		return bgLast;//通用背景
	}
	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}
	/**
	 * 主界面 底部背景
	 * 
	 * @return
	 */
	public Drawable getBgBottom_HEAT() {
		if (bgBottom_HEAT == null) {
			bgBottom_HEAT = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}
	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL == null) {
			// Loaded from the plugin's own image folder, while the HEAT bottom comes from the
			// shared public folder.
			bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(pluginPath+ Constan.PUBLIC_IMG_13800_JAR+Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}
	/**
	 * 主界面 模式 - 室内干燥
	 * 
	 * @return
	 */
	public Bitmap getModeDRY() {
		if (modeDRY == null) {
			modeDRY = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}
	
	/**
	 * 主界面 按钮- 开
	 * 
	 * @return
	 */
	public Bitmap getPowBitmap() {//开关按钮图 
		if (powBitmap == null) {
			powBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}
	
	/**
	 * 主界面- 温度C
	 * 
	 * @return
	 */
	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap == null) {
			txtUnitCBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_13800_JAR + Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}
	
	/**
	 * 主界面- 温度 -
	 * 
	 * @return
	 */
	public Bitmap getBtnDecrease() {
		if (btnDecrease == null) {
			btnDecrease = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}
	
	/**
	 * 主界面- 温度 +
	 * 
	 * @return
	 */
	public Bitmap getBtnADD() {
		if (btnADD == null) {
			btnADD = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}
	
	/**
	 * 主界面 按钮- 关
	 * 
	 * @return
	 */
	public Bitmap getCloseBitmap() {
		if (closeBitmap == null) {
			closeBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	
	/**
	 * 主界面 离线
	 * 
	 * @return
	 */
	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null) {
			offlineBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	
	/**
	 * 主界面 问题标识
	 * 
	 * @return
	 */
	public Bitmap getProblemBitmap() {
		if (problemBitmap == null) {
			problemBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.PROBLEM_TIPS_IMG_PATH);
		}
		return problemBitmap;
	}
	
	/**
	 * Drops every cached reference, including the one given to setBgLast, so the next getter call
	 * reads the file again. The bitmaps are not recycled here.
	 */
	public void setAllBitmapNull() {
		bgGray=null; //主界面 背景 （默认模式-- 灰色 静音模式）
		bgDRY = null;// 主界面 背景（室内干燥）
		bgLast =null;//常用背景
		bgBottom_HEAT=null;
		bgBottom_COOL=null;
		modeDRY=null; //主界面 模式 - 室内干燥
		powBitmap = null; //主界面 按钮开
		txtUnitCBitmap=null;
		btnADD=null; //+
		btnDecrease=null;//-
		closeBitmap = null; // 主界面 按钮关
		offlineBitmap = null; //离线
		problemBitmap = null;// 问题标识
	}
}
