/*
 * Loads and caches the plugin's image assets for the UI. Each getter builds a file path from
 * pluginPath, a directory constant from Constan and a file name, passes it to
 * util.getImageFromPath, and keeps the result in a field so later calls return the same object.
 * Some getters return the Bitmap as it is; others wrap it in a BitmapDrawable. Nothing is loaded
 * until a getter is first called, and setAllBitmapNull drops most cached references so those
 * getters read their files again on the next call. bgLast is the one image slot that the caller
 * fills instead of a load.
 */
package com.talveren_28A80;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	/**
	 * Header background drawables for each mode, plus the gray default; bgLast is never loaded
	 * here and is only stored and read through setBgLast and getBgLast.
	 */
	private Drawable bgGray, bgAUTO, bgCOOL, bgDRY, bgFAN, bgHEAT, bgENERGY,
			bgLast;

	/**
	 * Lower-half backgrounds, one file each: bg_bottom2.png for HEAT and bg_bottom.png for COOL.
	 */
	private Drawable bgBottom_HEAT, bgBottom_COOL;

	private Bitmap modeAUTO, modeCOOL, modeDRY, modeFAN, modeHEAT, modeENERGY;

	private Bitmap powBitmap, txtUnitCBitmap, txtUnitFBitmap;

	private Drawable btnDecrease;
	private Bitmap btnADD;

	/**
	 * errorPush is filled by getErrorBitmap, but setAllBitmapNull leaves it set, so the error
	 * image stays cached across a reset.
	 */
	private Bitmap closeBitmap, offlineBitmap, errorPush;

	private Bitmap refSamll, refErrorPush, refOffline, refDevider;

	// 图片基路径
	String pluginPath;

	Context context;

	/**
	 * Lazily loaded mode_N_bg_small.png backgrounds, one for each mode number from 1 to 16;
	 * setAllBitmapNull does not clear these either.
	 */
	private Drawable bg_mode_1, bg_mode_2, bg_mode_3, bg_mode_4, bg_mode_5,
			bg_mode_6, bg_mode_7, bg_mode_8, bg_mode_9, bg_mode_10, bg_mode_11,
			bg_mode_12, bg_mode_13, bg_mode_14, bg_mode_15, bg_mode_16;

	private Drawable refBg;

	/**
	 * pluginPath is stored unchanged and put in front of every load. The directory constants start
	 * with "/", so with pluginPath "/data/x" getBgMode3 reads
	 * "/data/x/Plugins/28A80/img/mode_3_bg_small.png", and a trailing slash on pluginPath would
	 * give "//" in the path.
	 */
	public BitmapUtil(Context context, String path) {
		this.context = context;
		this.pluginPath = path;
	}

	public Drawable getBgGray() {
		if (bgGray == null) {
			// Unlike the other getters, this one catches any exception from the load: bgGray then
			// stays null, the method returns null, and the next call tries the load again.
			try {
				bgGray = new BitmapDrawable(
						util.getImageFromPath(pluginPath
								+ Constan.MAIN_IMG_PATH
								+ Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
			}
		}
		return bgGray;
	}

	/**
	 * getBgMode1 to getBgMode16 all follow this pattern, each pairing field bg_mode_N with
	 * Constan.MODE_N_BG_PATH under PUBLIC_IMG_PATH; an exception from the load reaches the caller
	 * and leaves the field null, so the next call retries.
	 */
	public Drawable getBgMode1() {
		if (bg_mode_1 == null) {
			bg_mode_1 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_1_BG_PATH));
		}
		return bg_mode_1;
	}

	public Drawable getBgMode2() {
		if (bg_mode_2 == null) {
			bg_mode_2 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_2_BG_PATH));
		}
		return bg_mode_2;
	}

	public Drawable getBgMode3() {
		if (bg_mode_3 == null) {
			bg_mode_3 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_3_BG_PATH));
		}
		return bg_mode_3;
	}

	public Drawable getBgMode4() {
		if (bg_mode_4 == null) {
			bg_mode_4 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_4_BG_PATH));
		}
		return bg_mode_4;
	}

	public Drawable getBgMode5() {
		if (bg_mode_5 == null) {
			bg_mode_5 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_5_BG_PATH));
		}
		return bg_mode_5;
	}

	public Drawable getBgMode6() {
		if (bg_mode_6 == null) {
			bg_mode_6 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_6_BG_PATH));
		}
		return bg_mode_6;
	}

	public Drawable getBgMode7() {
		if (bg_mode_7 == null) {
			bg_mode_7 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_7_BG_PATH));
		}
		return bg_mode_7;
	}

	public Drawable getBgMode8() {
		if (bg_mode_8 == null) {
			bg_mode_8 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_8_BG_PATH));
		}
		return bg_mode_8;
	}

	public Drawable getBgMode9() {
		if (bg_mode_9 == null) {
			bg_mode_9 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_9_BG_PATH));
		}
		return bg_mode_9;
	}

	public Drawable getBgMode10() {
		if (bg_mode_10 == null) {
			bg_mode_10 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_10_BG_PATH));
		}
		return bg_mode_10;
	}

	public Drawable getBgMode11() {
		if (bg_mode_11 == null) {
			bg_mode_11 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_11_BG_PATH));
		}
		return bg_mode_11;
	}

	public Drawable getBgMode12() {
		if (bg_mode_12 == null) {
			bg_mode_12 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_12_BG_PATH));
		}
		return bg_mode_12;
	}

	public Drawable getBgMode13() {
		if (bg_mode_13 == null) {
			bg_mode_13 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_13_BG_PATH));
		}
		return bg_mode_13;
	}

	public Drawable getBgMode14() {
		if (bg_mode_14 == null) {
			bg_mode_14 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_14_BG_PATH));
		}
		return bg_mode_14;
	}

	public Drawable getBgMode15() {
		if (bg_mode_15 == null) {
			bg_mode_15 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_15_BG_PATH));
		}
		return bg_mode_15;
	}

	public Drawable getBgMode16() {
		if (bg_mode_16 == null) {
			bg_mode_16 = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_16_BG_PATH));
		}
		return bg_mode_16;
	}

	/**
	 * The caller chooses among getBgAUTO to getBgENERGY; nothing in this class tracks which mode
	 * is current.
	 */
	public Drawable getBgAUTO() {
		if (bgAUTO == null) {
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	public Drawable getBgCOOL() {
		if (bgCOOL == null) {
			bgCOOL = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}

	public Drawable getBgDRY() {
		if (bgDRY == null) {
			bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}

	public Drawable getBgFAN() {
		if (bgFAN == null) {
			bgFAN = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}

	public Drawable getBgHEAT() {
		if (bgHEAT == null) {
			bgHEAT = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_BG_IMG_PATH));
		}
		return bgHEAT;
	}

	public Drawable getBgENERGY() {
		if (bgENERGY == null) {
			bgENERGY = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_ENERGY_BG_IMG_PATH));
		}
		return bgENERGY;
	}

	/**
	 * Returns whatever setBgLast last stored: null before the first set, and null again after
	 * setAllBitmapNull.
	 */
	public Drawable getBgLast() {
		return bgLast;
	}

	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}

	public Drawable getBgBottom_HEAT() {
		if (bgBottom_HEAT == null) {
			bgBottom_HEAT = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}

	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL == null) {
			bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}

	/**
	 * Mode icons come back as raw Bitmaps rather than Drawables; if the load yields null, the
	 * field stays null and every later call loads again.
	 */
	public Bitmap getModeAUTO() {
		if (modeAUTO == null) {
			modeAUTO = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}

	public Bitmap getModeCOOL() {
		if (modeCOOL == null) {
			modeCOOL = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}

	public Bitmap getModeDRY() {
		if (modeDRY == null) {
			modeDRY = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}

	public Bitmap getModeFAN() {
		if (modeFAN == null) {
			modeFAN = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}

	public Bitmap getModeHEAT() {
		if (modeHEAT == null) {
			modeHEAT = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}

	public Bitmap getModeENERGY() {
		if (modeENERGY == null) {
			modeENERGY = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}

	/**
	 * Power-on image (POW_ON_IMG_PATH); the power-off image comes from getCloseBitmap.
	 */
	public Bitmap getPowBitmap() {
		if (powBitmap == null) {
			powBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}

	/**
	 * The Celsius and Fahrenheit unit images are cached separately, so once both have loaded,
	 * switching units reads no file.
	 */
	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap == null) {
			txtUnitCBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {
		if (txtUnitFBitmap == null) {
			txtUnitFBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}

	/**
	 * The decrease button is cached as a Drawable while the add button from getBtnADD is a Bitmap,
	 * so callers have to handle the two through different APIs.
	 */
	public Drawable getBtnDecrease() {
		if (btnDecrease == null) {
			btnDecrease = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH));
		}
		return btnDecrease;
	}

	public Bitmap getBtnADD() {
		if (btnADD == null) {
			btnADD = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}

	public Bitmap getCloseBitmap() {
		if (closeBitmap == null) {
			closeBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}

	public Bitmap getErrorBitmap() {
		if (errorPush == null) {
			errorPush = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.ERROR_IMG_PATH);
		}
		return errorPush;
	}

	/**
	 * Like getBgGray, this reads from MAIN_IMG_PATH instead of PUBLIC_IMG_PATH, so it depends on
	 * the /Public/images/ac/ folder under pluginPath.
	 */
	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null) {
			offlineBitmap = util.getImageFromPath(pluginPath
					+ Constan.MAIN_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}

	/**
	 * Drops cached references so the matching getters reload from disk on their next call. Nothing
	 * is recycled, so any image a caller already holds stays usable, and the sixteen bg_mode_N
	 * drawables and errorPush keep their values.
	 */
	public void setAllBitmapNull() {
		bgGray = null;

		bgAUTO = null;
		bgCOOL = null;
		bgDRY = null;
		bgFAN = null;
		bgHEAT = null;
		bgENERGY = null;
		// bgLast is cleared too, so getBgLast returns null until the caller sets it again.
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
        offlineBitmap=null;
	}

}
