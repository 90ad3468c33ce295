/*
 * Loads and caches the images a plugin screen draws. Each getter builds a path from the plugin's
 * install directory, a shared image folder and one file constant, reads that file through
 * util.getImageFromPath on its first call, and returns the same object afterwards. Mode and bottom
 * backgrounds come back wrapped as Drawables, while icons and buttons come back as raw Bitmaps.
 * bgLast is the one image nothing here loads: callers store the top background currently shown in
 * it through setBgLast. setAllBitmapNull drops every cached reference at once, after which each
 * getter reads its file again.
 */
package com.talveren_10001;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	Context context;
	/**
	 * Prefix of every image path. It is joined to the Constan parts by plain string concatenation,
	 * so it and those constants must carry their own separators.
	 */
	String pluginPath;

	public BitmapUtil(Context context, String pluginPath) {
		super();
		this.context = context;
		this.pluginPath = pluginPath;
	}

	private Drawable bgGray;				// 模式-默认的背景
	private Drawable bgAUTO;
	private Drawable bgCOOL;
	private Drawable bgDRY;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgENERGY;

	private Drawable bgLast;				//最终显示的顶部背景

	private Drawable bgBottom_HEAT;			//底部背景(热)
	private Drawable bgBottom_COOL;			//底部背景(冷和干燥)

	private Bitmap modeAUTO;
	private Bitmap modeCOOL;
	private Bitmap modeDRY;
	private Bitmap modeFAN;
	private Bitmap modeHEAT;
	private Bitmap modeENERGY;

	private Bitmap powBitmap;				//电源按钮图片
	private Bitmap txtUnitCBitmap;			//温度单位是摄氏度的文字图片
	private Bitmap txtUnitFBitmap;			//温度单位是华氏度的文字图片
	private Bitmap btnADD;					//中间调节温度的右按钮
	private Bitmap btnDecrease;				//中间调节温度的左按钮

	private Bitmap closeBitmap;				//关闭主页面的图标
	private Bitmap offlineBitmap;			//离线时的图片
	private Bitmap problemBitmap;			//故障图片

	public Drawable getBgGray() {
		// Unlike the other Drawable getters, this one catches any exception raised while building
		// the drawable and leaves bgGray null, so a caller gets null back instead of an exception.
		if (bgGray == null) {
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
				//不处理
			}
		}
		return bgGray;
	}

	public Drawable getBgAUTO() {
		if (bgAUTO == null) {
			// getImageFromPath returns null for a missing or undecodable file, but the result is
			// still wrapped. Once the wrapping succeeds, the field holds a non-null Drawable, so
			// the file is not read again until setAllBitmapNull runs, even when the bitmap inside
			// was null.
			bgAUTO = new BitmapDrawable(util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	public Drawable getBgCOOL() {
		if (bgCOOL == null) {
			bgCOOL = new BitmapDrawable(util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}

	public Drawable getBgDRY() {
		if (bgDRY == null) {
			bgDRY = new BitmapDrawable(util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}

	public Drawable getBgFAN() {
		if (bgFAN == null) {
			bgFAN = new BitmapDrawable(util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}

	public Drawable getBgHEAT() {
		if (bgHEAT == null) {
			bgHEAT = new BitmapDrawable(util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_BG_IMG_PATH));
		}
		return bgHEAT;
	}

	public Drawable getBgENERGY() {
		if (bgENERGY == null) {
			bgENERGY = new BitmapDrawable(util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_BG_IMG_PATH));
		}
		return bgENERGY;
	}

	public Drawable getBgLast() {
		return bgLast;
	}


	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}

	/**
	 * The heat background reads the constant ending in PATH2, and the cool one reads the plain
	 * BOTTOM_BG_IMG_PATH; keep this pairing if the asset constants change.
	 */
	public Drawable getBgBottom_HEAT() {
		if (bgBottom_HEAT == null) {
			bgBottom_HEAT = new BitmapDrawable(util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}

	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL == null) {
			bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}

	public Bitmap getModeAUTO() {
		// Bitmap getters cache getImageFromPath's result directly. A missing file therefore leaves
		// the field null, and every later call tries the file again.
		if (modeAUTO == null) {
			modeAUTO = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}

	public Bitmap getModeCOOL() {

		if (modeCOOL == null) {
			modeCOOL = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}

	public Bitmap getModeDRY() {

		if (modeDRY == null) {
			modeDRY = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}

	public Bitmap getModeFAN() {

		if (modeFAN == null) {
			modeFAN = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}

	public Bitmap getModeHEAT() {

		if (modeHEAT == null) {
			modeHEAT = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}

	public Bitmap getModeENERGY() {

		if (modeENERGY == null) {
			modeENERGY = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}

	public Bitmap getPowBitmap() {
		if (powBitmap == null) {
			powBitmap = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}

	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap == null) {
			txtUnitCBitmap = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {
		if (txtUnitFBitmap == null) {
			txtUnitFBitmap = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}

	public Bitmap getBtnDecrease() {
		if (btnDecrease == null) {
			btnDecrease = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}

	public Bitmap getBtnADD() {
		if (btnADD == null) {
			btnADD = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}

	/**
	 * The close icon uses the power-off image constant rather than a file of its own.
	 */
	public Bitmap getCloseBitmap() {
		if (closeBitmap == null) {
			closeBitmap = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}

	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null) {
			offlineBitmap = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}

	public Bitmap getProblemBitmap() {
		if (problemBitmap == null) {
			problemBitmap = util.getImageFromPath(this.pluginPath + Constan.PUBLIC_IMG_PATH + Constan.PROBLEM_TIPS_IMG_PATH);
		}
		return problemBitmap;
	}

	/**
	 * Clears bgLast as well, so getBgLast returns null until setBgLast is called again. Every
	 * other getter rebuilds its image from disk on its next call.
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
