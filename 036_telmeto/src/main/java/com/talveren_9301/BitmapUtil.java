/*
 * Loads the plugin's images on first request and keeps them for later calls. Each getter joins
 * pluginPath, a folder constant and a file name from Constan, passes the result to
 * util.getImageFromPath, stores what comes back in its field and returns it. Background getters
 * wrap the Bitmap in a BitmapDrawable, while icon getters return the Bitmap itself. Index creates
 * one instance in its constructor, passes it to the view it builds, and calls setAllBitmapNull on
 * destroy so the fields that method names are reloaded on next use. bgLast is never loaded from a
 * file here, only stored through setBgLast.
 */
package com.talveren_9301;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

	Context context;
	/**
	 * Root of every image path. The folder constants start with a slash, so with pluginPath "/p" a
	 * gray background resolves to "/p/Public/images/ac/head_mode_default_bg.png".
	 */
	String pluginPath;
	// 空调界面背景图片
	private Drawable bgGray;
	private Drawable bgAUTO;
	private Drawable bgCOOL;
	private Drawable bgDRY;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgENERGY;
	// 额功能状态背景图片
	private Drawable bgLast;
	// 选择模式背景图片
	private Drawable bgBottom_HEAT;
	private Drawable bgBottom_COOL;

	// 分割线
	private Drawable split;

	// 空调运行模式图标
	private Bitmap modeAUTO;
	private Bitmap modeCOOL;
	private Bitmap modeHotWater;
	private Bitmap modeDRY;
	/**
	 * Holds a background Drawable, not an icon, and is filled by getBgHotWater from the
	 * BGL_IMG_PATH folder.
	 */
	private Drawable bgHOTWATER;
	private Bitmap modeFAN;
	private Bitmap modeHEAT;
	private Bitmap modeENERGY;
	// 开关按钮图标
	private Bitmap powBitmap;
	// 温度单位图标
	private Bitmap txtUnitCBitmap;
	private Bitmap txtUnitFBitmap;
	// 温度加减按钮图标
	private Bitmap btnADD;
	private Bitmap btnDecrease;

	private Bitmap closeBitmap;
	private Bitmap offlineBitmap;

	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}

	/**
	 * 空调界面背景图片 灰色
	 * 
	 * @return
	 */
	public Drawable getBgGray() {
		// A load exception is caught and dropped, so bgGray stays null, this call returns null,
		// and the next call tries the load again.
		if (bgGray == null)
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath
						+ Constan.PUBLIC_IMG_PATH
						+ Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
			}
		return bgGray;
	}
	/**
	 * 分割线
	 * @return
	 */
	
	public Drawable getSplitBg() {
		if (split == null)
			try {
				// The split line comes from BGL_IMG_PATH rather than PUBLIC_IMG_PATH, giving for
				// example "/p/Plugins/9301/images/split_mark.png".
				split = new BitmapDrawable(util.getImageFromPath(
						pluginPath + Constan.BGL_IMG_PATH + Constan.SPLIT_MARK_PATH));
			} catch (Exception e) {
			}
		return split;
	}

	public Drawable getBgHotWater() {
		// Uses the same catch-and-return-null handling as getBgGray, and reads from the
		// BGL_IMG_PATH folder.
		if (bgHOTWATER == null)
			try {
				bgHOTWATER = new BitmapDrawable(util.getImageFromPath(pluginPath
						+ Constan.BGL_IMG_PATH
						+ Constan.MODE_HOTWATER_BG_IMG_PATH));
			} catch (Exception e) {
			}
		return bgHOTWATER;
	}

	public Drawable getBgAUTO() {
		// There is no try block here, so an exception from the load reaches the caller and bgAUTO
		// stays null. The other mode backgrounds, bottom bars and icons below behave the same way.
		if (bgAUTO == null)
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_BG_IMG_PATH));
		return bgAUTO;
	}

	public Drawable getBgCOOL() {
		if (bgCOOL == null)
			bgCOOL = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_BG_IMG_PATH));
		return bgCOOL;
	}

	public Drawable getBgDRY() {
		if (bgDRY == null)
			bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_BG_IMG_PATH));
		return bgDRY;
	}

	public Drawable getBgFAN() {
		if (bgFAN == null)
			bgFAN = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_BG_IMG_PATH));
		return bgFAN;
	}

	public Drawable getBgHEAT() {
		if (bgHEAT == null)
			bgHEAT = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_BG_IMG_PATH));
		return bgHEAT;
	}

	public Drawable getBgENERGY() {
		if (bgENERGY == null)
			bgENERGY = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_ENERGY_BG_IMG_PATH));
		return bgENERGY;
	}

	public Drawable getBgLast() {
		// Has no loader and returns only what setBgLast stored. Before any set, or after
		// setAllBitmapNull, it returns null.
		return bgLast;
	}

	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}

	public Drawable getBgBottom_HEAT() {
		// The heat bar reads BOTTOM_BG_IMG_PATH2 ("bg_bottom2.png"), while getBgBottom_COOL reads
		// BOTTOM_BG_IMG_PATH ("bg_bottom.png").
		if (bgBottom_HEAT == null)
			bgBottom_HEAT = new BitmapDrawable(
					util.getImageFromPath(pluginPath
							+ Constan.PUBLIC_IMG_PATH
							+ Constan.BOTTOM_BG_IMG_PATH2));
		return bgBottom_HEAT;
	}

	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL == null)
			bgBottom_COOL = new BitmapDrawable(
					util.getImageFromPath(pluginPath
							+ Constan.PUBLIC_IMG_PATH
							+ Constan.BOTTOM_BG_IMG_PATH));
		return bgBottom_COOL;
	}

	/**
	 * 空调运行模式图标 加载
	 * 
	 * @return
	 */
	public Bitmap getModeAUTO() {
		if (modeAUTO == null)
			modeAUTO = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_IMG_PATH);
		return modeAUTO;
	}

	public Bitmap getModeCOOL() {
		if (modeCOOL == null)
			modeCOOL = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_IMG_PATH);
		return modeCOOL;
	}

	public Bitmap getModeDRY() {
		if (modeDRY == null)
			modeDRY = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_IMG_PATH);
		return modeDRY;
	}

	public Bitmap getModeFAN() {
		if (modeFAN == null)
			modeFAN = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_IMG_PATH);
		return modeFAN;
	}

	public Bitmap getModeHOTWATER() {
		// This is the only mode icon taken from BGL_IMG_PATH; the other mode icons come from
		// PUBLIC_IMG_PATH.
		if (modeHotWater == null)
			modeHotWater = util.getImageFromPath(pluginPath
					+ Constan.BGL_IMG_PATH + Constan.MODE_HOTWATER_IMG_PATH);
		return modeHotWater;
	}

	public Bitmap getModeHEAT() {
		if (modeHEAT == null)
			modeHEAT = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_IMG_PATH);
		return modeHEAT;
	}

	public Bitmap getModeENERGY() {
		if (modeENERGY == null)
			modeENERGY = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_IMG_PATH);
		return modeENERGY;
	}

	/**
	 * 开关按钮图标 加载
	 * 
	 * @return
	 */
	public Bitmap getPowBitmap() {
		if (powBitmap == null)
			powBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		return powBitmap;
	}

	/**
	 * 温度单位图标 加载
	 * 
	 * @return
	 */
	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap == null)
			txtUnitCBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_C_IMG_PATH);
		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {
		if (txtUnitFBitmap == null)
			txtUnitFBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_F_IMG_PATH);
		return txtUnitFBitmap;
	}

	/**
	 * 温度加减按钮图标 加载
	 * 
	 * @return
	 */
	public Bitmap getBtnDecrease() {
		// Loads the file named by BTN_LEFT_PATH, which Constan sets to "btnright.png". getBtnADD
		// loads BTN_RIGHT_PATH, which is "btnleft.png".
		if (btnDecrease == null)
			btnDecrease = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
		return btnDecrease;
	}

	public Bitmap getBtnADD() {
		if (btnADD == null)
			btnADD = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
		return btnADD;
	}

	/**
	 * 其他按钮图标
	 * 
	 * @return
	 */
	public Bitmap getCloseBitmap() {
		// Pairs with getPowBitmap: that method loads POW_ON_IMG_PATH and this one loads
		// POW_OFF_IMG_PATH.
		if (closeBitmap == null)
			closeBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		return closeBitmap;
	}
	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null)
			offlineBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		return offlineBitmap;
	}
	/**
	 * 释放内存，将所有图标设置为null
	 */
	public void setAllBitmapNull() {
		// Dropping these references lets the images be garbage collected once nothing else holds
		// them. Each cleared getter then finds its field null and reloads on its next call. bgLast
		// must be set again through setBgLast.
		this.bgGray = null;
		this.bgAUTO = null;
		this.bgCOOL = null;
		this.bgDRY = null;
		this.bgFAN = null;
		this.bgHEAT = null;
		this.bgENERGY = null;
		this.bgLast = null;
		this.bgBottom_HEAT = null;
		this.bgBottom_COOL = null;

		this.modeAUTO = null;
		this.modeCOOL = null;
		this.modeDRY = null;
		this.modeFAN = null;
		this.modeHEAT = null;
		this.modeENERGY = null;

		this.powBitmap = null;
		this.txtUnitCBitmap = null;
		this.txtUnitFBitmap = null;
		this.btnADD = null;
		this.btnDecrease = null;
		this.closeBitmap = null;
		this.offlineBitmap = null;

	}
}
