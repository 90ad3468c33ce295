/*
 * Loads the plugin's UI images on demand and caches them. Each getter builds a file path from the
 * plugin directory given at construction, one of two Constan folders and a Constan file name. It
 * passes that path to util.getImageFromPath on the first call, keeps the result in a field and
 * returns that same object on later calls. setAllBitmapNull drops every cached reference, so the
 * next call to any getter loads its image again.
 */
package com.talveren_8600;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	Context context;
	String pluginPath;
	private Drawable bgGray;
	private Drawable bgAUTO;
	private Drawable bgCOOL;
	private Drawable bgDRY;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgENERGY;
	/**
	 * No getter loads this field. It only holds what setBgLast stores, and setAllBitmapNull clears
	 * it.
	 */
	private Drawable bgLast;
	private Drawable bgBottom_HEAT;
	private Drawable bgBottom_COOL;
	private Drawable bgSplit;
	private Bitmap bgOutside;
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
	private Bitmap problemBitmap;

	/**
	 * pluginPath is put in front of each relative path exactly as given. For example, with
	 * "/data/p" the gray background resolves to
	 * "/data/p/Public/images/ac/head_mode_default_bg.png".
	 */
	public BitmapUtil(Context context, String path) {
		this.context = context;
		this.pluginPath = path;
	}

	public Drawable getBgGray() {
		if (null == bgGray) {
			// Any exception from the load is caught and ignored. bgGray then stays null, this call
			// returns null, and the next call tries the load again.
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath
						+ Constan.PUBLIC_IMG_PATH
						+ Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {

			}

		}
		return bgGray;
	}

	public Drawable getBg() {
		// Caches under bgAUTO the image at BGL_IMG_PATH plus bgl_mode_bg.png. There is no try
		// here, so an exception from the load reaches the caller and nothing is cached.
		if (null == bgAUTO) {
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.BGL_IMG_PATH + Constan.MODE_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	public Drawable getBgLast() {
		return bgLast;
	}

	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}

	public Drawable getBgBottom() {
		// Reads bottom_bg.png from the plugin folder and caches it in bgBottom_COOL. bgBottom_HEAT
		// is not used by this getter.
		if (null == bgBottom_COOL) {
			bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.BGL_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH));
		}

		return bgBottom_COOL;
	}

	public Bitmap getModeWIN() {
		// The winter mode icon is cached in the modeCOOL field, and getModeSUM below keeps the
		// summer icon in modeDRY.
		if (null == modeCOOL) {
			modeCOOL = util.getImageFromPath(pluginPath
					+ Constan.BGL_IMG_PATH + Constan.MODE_WIN_IMG_PATH);
		}
		return modeCOOL;
	}

	public Bitmap getModeSUM() {
		if (null == modeDRY) {
			modeDRY = util.getImageFromPath(pluginPath
					+ Constan.BGL_IMG_PATH + Constan.MODE_SUM_IMG_PATH);
		}
		return modeDRY;
	}

	public Bitmap getPowBitmap() {
		if (null == powBitmap) {
			powBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}

	public Bitmap getTxtUnitCBitmap() {
		if (null == txtUnitCBitmap) {
			txtUnitCBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}

	public Bitmap getBtnDecrease() {
		if (null == btnDecrease) {
			btnDecrease = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}

	public Bitmap getBtnADD() {
		if (null == btnADD) {
			btnADD = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}

	public Bitmap getCloseBitmap() {
		// Reads the power-off icon, while getPowBitmap reads the power-on icon. The two are cached
		// in separate fields.
		if (null == closeBitmap) {
			closeBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}

	public Bitmap getOfflineBitmap() {
		if (null == offlineBitmap) {
			offlineBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}

	public Bitmap getProblemBitmap() {
		if (null == problemBitmap) {
			problemBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.PROBLEM_TIPS_IMG_PATH);
		}
		return problemBitmap;
	}

	public Drawable getSplitBg() {
		if (null == bgSplit) {
			bgSplit = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.BGL_IMG_PATH + Constan.BOTTOM_BG_SPLIT));
		}
		return bgSplit;
	}

	public Bitmap getOutsideImg() {
		if (null == bgOutside) {
			bgOutside = util.getImageFromPath(pluginPath
					+ Constan.BGL_IMG_PATH + Constan.MODE_OUTSIDE_IMG_PATH);
		}
		return bgOutside;
	}

	/**
	 * Resets every cache field, bgLast included, so each getter reloads from disk on its next
	 * call. The bitmaps are only dereferenced here, not recycled.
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
		bgSplit = null;
		bgOutside = null;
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
