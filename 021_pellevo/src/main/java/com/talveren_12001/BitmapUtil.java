/*
 * Lazily loads and caches the plugin's air-conditioner images, building each path as pluginPath +
 * Constan.PUBLIC_IMG_PATH + a file name from Constan and keeping the result in a field so later
 * calls reuse it. Mode and background images come back as Drawables wrapped around the loaded
 * Bitmap, while icons and buttons come back as raw Bitmaps. bgLast is never loaded here; callers
 * only store it through setBgLast. setAllBitmapNull empties every cache field, so any getter
 * called afterwards loads its image again.
 */
package com.talveren_12001;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	private Drawable bgGray;// 设备关闭时背景色
	private Drawable bgAUTO;
	private Drawable bgCOOL;
	private Drawable bgDRY;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgENERGY;
	/**
	 * Holds whatever Drawable a caller last passed to setBgLast; nothing here loads it, so it is
	 * null until set and again after setAllBitmapNull.
	 */
	private Drawable bgLast;
	private Drawable bgBottom_HEAT;
	private Drawable bgBottom_COOL;

	private Bitmap modeAUTO;
	private Bitmap modeCOOL;
	private Bitmap modeDRY;
	private Bitmap modeFAN;
	private Bitmap modeHEAT;
	private Bitmap modeENERGY;

	private Bitmap powBitmap;

	private Bitmap txtUnitCBitmap;
	private Bitmap txtUnitFBitmap;

	private Bitmap btnADD;
	private Bitmap btnDecrease;
	
	private Bitmap closeBitmap;
	private Bitmap offlineBitmap;

	/**
	 * Root prefix of every image path; with pluginPath "/p" the auto background resolves to
	 * "/p/Public/images/ac/head_mode_auto_bg.png".
	 */
	String pluginPath;
	Context context;

	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}

	// 灰色背景 Drawable
	public Drawable getBgGray() {
		// Only this getter guards its load: if it throws, the exception is discarded, bgGray stays
		// null, null is returned and the next call tries again.
		if (bgGray == null) {
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
						+ Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {

			}
		}
		return bgGray;
	}

	// 自动 Drawable
	public Drawable getBgAUTO() {
		// The null check is on the wrapper, not the image, so once a BitmapDrawable is stored it
		// is reused whatever the load yielded; an exception here reaches the caller and leaves the
		// field null.
		if (bgAUTO == null) {
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	// 制冷 Drawable
	public Drawable getBgCOOL() {
		if (bgCOOL == null) {
			bgCOOL = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}

	// 除湿 Drawable
	public Drawable getBgDRY() {
		if (bgDRY == null) {
			bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}

	// 送风 Drawable
	public Drawable getBgFAN() {
		if (bgFAN == null) {
			bgFAN = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}

	// 制热 Drawable
	public Drawable getBgHEAT() {
		if (bgHEAT == null) {
			bgHEAT = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_HEAT_BG_IMG_PATH));
		}
		return bgHEAT;
	}

	// 节能 Drawable
	public Drawable getBgENERGY() {
		if (bgENERGY == null) {
			bgENERGY = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_ENERGY_BG_IMG_PATH));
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
	 * The heat bottom background uses BOTTOM_BG_IMG_PATH2 (bg_bottom2.png), while getBgBottom_COOL
	 * below uses BOTTOM_BG_IMG_PATH.
	 */
	public Drawable getBgBottom_HEAT() {
		if (bgBottom_HEAT == null) {
			bgBottom_HEAT = new BitmapDrawable(
					util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}

	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL == null) {
			bgBottom_COOL = new BitmapDrawable(
					util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}

	// 自动 bitmap
	public Bitmap getModeAUTO() {
		// In the Bitmap getters the cached value is the load result itself, so a null result is
		// not kept and the load repeats on the next call.
		if (modeAUTO == null) {
			modeAUTO = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}

	// 制冷 bitmap
	public Bitmap getModeCOOL() {
		if (modeCOOL == null) {
			modeCOOL = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}

	// 除湿 bitmap
	public Bitmap getModeDRY() {
		if (modeDRY == null) {
			modeDRY = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}

	// 送风 bitmap
	public Bitmap getModeFAN() {
		if (modeFAN == null) {
			modeFAN = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}

	// 制热 bitmap
	public Bitmap getModeHEAT() {
		if (modeHEAT == null) {
			modeHEAT = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}

	// 节能 bitmap
	public Bitmap getModeENERGY() {
		if (modeENERGY == null) {
			modeENERGY = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}

	// 开关按钮 bitmap
	public Bitmap getPowBitmap() {
		if (powBitmap == null) {
			powBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}

	// 摄氏度单位 图片
	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap == null) {
			txtUnitCBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}

	// 华氏度单位 图片
	public Bitmap getTxtUnitFBitmap() {
		if (txtUnitFBitmap == null) {
			txtUnitFBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}

	// 温度减少 按钮
	public Bitmap getBtnDecrease() {
		// Loads Constan.BTN_LEFT_PATH, whose file name is btnright.png; getBtnADD loads
		// BTN_RIGHT_PATH, file btnleft.png.
		if (btnDecrease == null) {
			btnDecrease = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}

	// 温度增加 按钮
	public Bitmap getBtnADD() {
		if (btnADD == null) {
			btnADD = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}
	
	public Bitmap getCloseBitmap() {
		if (closeBitmap == null) {
			closeBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	
	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null) {
			offlineBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}

	/**
	 * Only drops references, including the externally set bgLast; nothing is recycled here, and
	 * each getter reloads on its next call. Index.destory calls this.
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
		closeBitmap=null;
		offlineBitmap=null;
	}
}
