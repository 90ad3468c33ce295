/*
 * Loads and caches the images for an air-conditioner plugin screen from a plugin directory. Each
 * getter builds a path as pluginPath + Constan.PUBLIC_IMG_PATH + a file name, loads it through
 * util.getImageFromPath on the first call, keeps the result in its field and returns that same
 * object on later calls. setAllBitmapNull drops every cached reference so the next getter call
 * loads again, and Index.destory calls it. bgLast is the one slot that is never loaded here and
 * only holds what setBgLast stores.
 */
package com.evdetia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

	Context context;
	/**
	 * Root directory put before every image path; with a path of "/sdcard/plug" the cool
	 * background resolves to "/sdcard/plug/Public/images/ac/head_mode_cool_bg.png".
	 */
	String pluginPath = "";

	public BitmapUtil(Context con, String path) {
		context = con;
		pluginPath = path;
	}

	// 未开机灰色背景
	private Drawable bgGray;
	// 自动模式背景
	private Drawable bgAUTO;
	// 制冷模式背景
	private Drawable bgCOOL;
	// 除湿模式背景
	private Drawable bgDRY;
	// 送风模式背景
	private Drawable bgFAN;
	// 制热模式背景
	private Drawable bgHEAT;
	// 节能模式背景
	private Drawable bgENERGY;
	// 没有指定模式的背景
	private Drawable bgLast;
	// 底部背景-多模式
	private Drawable bgBottom_HEAT;
	// 制冷模式底部背景
	private Drawable bgBottom_COOL;
	// 自动模式
	private Bitmap modeAUTO;
	// 制冷模式
	private Bitmap modeCOOL;
	// 除湿模式
	private Bitmap modeDRY;
	// 送风模式
	private Bitmap modeFAN;
	// 制热模式
	private Bitmap modeHEAT;
	// 节能模式
	private Bitmap modeENERGY;
	// 开关按钮
	private Bitmap powBitmap;
	// 单位C
	private Bitmap txtUnitCBitmap;
	// 单位F
	private Bitmap txtUnitFBitmap;
	// 增加按钮
	private Bitmap btnADD;
	// 减小按钮
	private Bitmap btnDecrease;
	// 关闭电源
	private Bitmap closeBitmap;
	//离线图片
	private Bitmap offlineBitmap;
	//维护提醒图片
	private Bitmap problemBitmap;
	//未开机灰色背景
	public Drawable getBgGray() {
		// Only this getter catches load failures: if loading throws, the field stays null, null is
		// returned and the next call tries again, while the other getters let the exception reach
		// the caller.
		if (bgGray == null)
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath
						+ Constan.PUBLIC_IMG_PATH
						+ Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
			}
		return bgGray;
	}
	//自动模式背景
	public Drawable getBgAUTO() {
		// The background getters wrap the loaded Bitmap in a BitmapDrawable, and it is that
		// wrapper which gets cached and handed out on every later call.
		if (bgAUTO == null)
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_AUTO_BG_IMG_PATH));
		return bgAUTO;
	}
	//制冷模式背景
	public Drawable getBgCOOL() {
		if (bgCOOL == null)
			bgCOOL = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_COOL_BG_IMG_PATH));
		return bgCOOL;
	}
	//除湿模式背景
	public Drawable getBgDRY() {
		if (bgDRY == null)
			bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_DRY_BG_IMG_PATH));
		return bgDRY;
	}
	//送风模式背景
	public Drawable getBgFAN() {
		if (bgFAN == null)
			bgFAN = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_FAN_BG_IMG_PATH));
		return bgFAN;
	}
	// 制热模式背景
	public Drawable getBgHEAT() {
		if (bgHEAT == null)
			bgHEAT = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_HEAT_BG_IMG_PATH));
		return bgHEAT;
	}
	//节能模式背景
	public Drawable getBgENERGY() {
		if (bgENERGY == null)
			bgENERGY = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_ENERGY_BG_IMG_PATH));
		return bgENERGY;
	}
	//没有指定模式背景
	public Drawable getBgLast() {
		// Returns whatever setBgLast last stored, or null before any call and after
		// setAllBitmapNull, since no file is ever loaded for this slot.
		return bgLast;
	}
	//设置没有指定模式背景
	public void setBgLast(Drawable img) {
		bgLast = img;
	}
	//多模式底部背景
	public Drawable getBgBottom_HEAT() {
		// Loads BOTTOM_BG_IMG_PATH2, the multi-mode bottom background, whereas getBgBottom_COOL
		// loads BOTTOM_BG_IMG_PATH, so the two bottom slots never share a file.
		if (bgBottom_HEAT == null)
			bgBottom_HEAT = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH2));

		return bgBottom_HEAT;
	}
	//制冷模式底部背景
	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL == null)
			bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH));

		return bgBottom_COOL;
	}
	// 模式自动
	public Bitmap getModeAUTO() {
		// Mode icons and buttons are returned as raw Bitmaps rather than Drawables, but are cached
		// in the same load-once way as the backgrounds.
		if (modeAUTO == null)
			modeAUTO = util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.MODE_AUTO_IMG_PATH);
		return modeAUTO;
	}
	// 模式制冷
	public Bitmap getModeCOOL() {
		if (modeCOOL == null)
			modeCOOL = util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.MODE_COOL_IMG_PATH);
		return modeCOOL;
	}
	//除湿模式
	public Bitmap getModeDRY() {
		if (modeDRY == null)
			modeDRY = util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.MODE_DRY_IMG_PATH);
		return modeDRY;
	}
	//送风模式
	public Bitmap getModeFAN() {
		if (modeFAN == null)
			modeFAN = util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.MODE_FAN_IMG_PATH);
		return modeFAN;
	}
	//制热模式
	public Bitmap getModeHEAT() {
		if (modeHEAT == null)
			modeHEAT = util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.MODE_HEAT_IMG_PATH);
		return modeHEAT;
	}
	//节能模式
	public Bitmap getModeENERGY() {
		if (modeENERGY == null)
			modeENERGY = util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.MODE_ENERGY_IMG_PATH);
		return modeENERGY;
	}
	//开关
	public Bitmap getPowBitmap() {
		if (powBitmap == null)
			powBitmap = util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.POW_ON_IMG_PATH);
		return powBitmap;
	}
	//单位C
	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap == null)
			txtUnitCBitmap = util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.TEMP_UNIT_C_IMG_PATH);
		return txtUnitCBitmap;
	}
  //单位F
	public Bitmap getTxtUnitFBitmap() {
		if (txtUnitFBitmap == null)
			txtUnitFBitmap = util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.TEMP_UNIT_F_IMG_PATH);
		return txtUnitFBitmap;
	}
	//减小按钮
	public Bitmap getBtnDecrease() {
		if (btnDecrease == null)
			btnDecrease = util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.BTN_LEFT_PATH);
		return btnDecrease;
	}
	//增加按钮
	public Bitmap getBtnADD() {
		if (btnADD == null)
			btnADD = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.BTN_RIGHT_PATH);
		return btnADD;
	}
	//关闭电源
	public Bitmap getCloseBitmap() {
		if (closeBitmap == null)
			closeBitmap = util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.POW_OFF_IMG_PATH);
		return closeBitmap;
	}
	//离线图片
	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null)
			offlineBitmap = util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.OFFLINE_IMG_PATH);
		return offlineBitmap;
	}
	//维护提醒图片
	public Bitmap getProblemBitmap(){
		if(problemBitmap == null)
			problemBitmap  = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.PROBLEM_TIPS_IMG_PATH);
		return problemBitmap;
	}
	/**
	 * Only the references are cleared, bgLast included; any caller still holding a returned image
	 * keeps it, and each getter goes back through util.getImageFromPath on its next call.
	 */
	public void setAllBitmapNull() {
		bgGray = null;
		bgAUTO = null;
		bgCOOL = null;
		bgDRY = null;
		bgFAN = null;
		bgHEAT = null;
		bgENERGY = null;
		bgLast = null;
		bgBottom_HEAT = null;
		bgBottom_COOL = null;
		modeAUTO = null;
		modeCOOL = null;
		modeDRY = null;
		modeFAN = null;
		modeHEAT = null;
		modeENERGY = null;
		powBitmap = null;
		txtUnitCBitmap = null;
		txtUnitFBitmap = null;
		btnADD = null;
		btnDecrease = null;
		closeBitmap = null;
		offlineBitmap = null;
		problemBitmap = null;
	}

}
