/*
 * Loads and caches the images for an air-quality panel: backgrounds, mode icons, power and offline
 * icons, and one image per error code. Each getter builds a path from the root given to the
 * constructor, a folder and a file name from Constan, then loads it through util.getImageFromPath
 * on first use. Later calls return the same cached object. Background getters wrap the loaded
 * bitmap in a BitmapDrawable; the others return the Bitmap itself. setAllBitmapNull drops every
 * cached reference, so the next getter call loads again.
 */
package com.talveren_828100;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	Context context;
	/**
	 * Cached drawables; each stays null until its getter first stores a value, and again after
	 * setAllBitmapNull.
	 */
	private Drawable closebgmap;
	private Drawable bgGOOD;
	private Drawable bgNORMAL;
	private Drawable bgBAD;

	private Bitmap modeAUTO;
	private Bitmap modeSLEEP;
	private Bitmap modeMANUAL;

	private Bitmap powBitmap;
	private Bitmap closeBitmap;
	private Bitmap offlineBitmap;

	private Bitmap E3Bitmap;
	private Bitmap E4Bitmap;
	private Bitmap E5Bitmap;
	private Bitmap E6Bitmap;
	private Bitmap H0Bitmap;
	private Bitmap H8Bitmap;
	private Bitmap L3Bitmap;
	private Bitmap F1Bitmap;

	/**
	 * Root prefixed to every image path, and the constructor always replaces this default. With ""
	 * the good background resolves to "/Plugins/828100/images/index_green.png". A null path would
	 * be concatenated as the text "null".
	 */
	String pluginPath = "";

	public BitmapUtil(Context context, String path) {
		this.context = context;
		this.pluginPath = path;
	}

	public Drawable getCloseBgmap() {
		// Unlike most getters, any exception while loading is swallowed and the current field is
		// returned, which is null if the first load failed; the next call tries again.
		try {
			if (closebgmap == null)
				closebgmap = new BitmapDrawable(util.getImageFromPath(pluginPath
						+ Constan.AIRCLEAN_IMG_PATH + Constan.BG_CLOSE_IMG_PATH));
		} catch (Exception e) {
		}
		return closebgmap;
	}

	public Drawable getBgGOOD() {
		// Same handling as getCloseBgmap: a failed load leaves bgGOOD null and null is returned.
		try {
			if (bgGOOD == null)
				bgGOOD = new BitmapDrawable(util.getImageFromPath(pluginPath
						+ Constan.AIRCLEAN_IMG_PATH + Constan.BG_GOOD_IMG_PATH));
		} catch (Exception e) {
		}

		return bgGOOD;
	}

	public Drawable getBgNORMAL() {
		// No try/catch here, so an exception from the load reaches the caller and nothing is
		// cached.
		if (bgNORMAL == null)
			bgNORMAL = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.AIRCLEAN_IMG_PATH + Constan.BG_NORMAL_IMG_PATH));
		return bgNORMAL;
	}

	public Drawable getBgBAD() {
		if (bgBAD == null)
			bgBAD = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.AIRCLEAN_IMG_PATH + Constan.BG_BAD_IMG_PATH));
		return bgBAD;
	}

	public Bitmap getModeAUTO() {
		// If getImageFromPath returns null, the field stays null and every later call repeats the
		// load.
		if (modeAUTO == null)
			modeAUTO = util.getImageFromPath(pluginPath
					+ Constan.AIRCLEAN_IMG_PATH + Constan.MODE_AUTO_IMG_PATH);
		return modeAUTO;
	}

	public Bitmap getModeSLEEP() {
		if (modeSLEEP == null)
			modeSLEEP = util.getImageFromPath(pluginPath
					+ Constan.AIRCLEAN_IMG_PATH + Constan.MODE_SLEEP_IMG_PATH);
		return modeSLEEP;
	}

	public Bitmap getModeMANUAL() {
		if (modeMANUAL == null)
			modeMANUAL = util.getImageFromPath(pluginPath
					+ Constan.AIRCLEAN_IMG_PATH + Constan.MODE_MANUAL_IMG_PATH);
		return modeMANUAL;
	}

	public Bitmap getPowBitmap() {
		if (powBitmap == null) {
			// Power and offline images come from the shared PUBLIC folder, not the plugin folder.
			powBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}

	public Bitmap getCloseBitmap() {
		if (closeBitmap == null) {
			closeBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}

	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null) {
			offlineBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}

	/**
	 * One getter per error code, each reading from the plugin folder; for example, this one reads
	 * pluginPath + "/Plugins/828100/images/index_E3.png".
	 */
	public Bitmap getE3Bitmap() {
		if (E3Bitmap == null) {
			E3Bitmap = util.getImageFromPath(pluginPath
					+ Constan.AIRCLEAN_IMG_PATH + Constan.ERR_E3_IMG_PATH);
		}
		return E3Bitmap;
	}

	public Bitmap getE4Bitmap() {
		if (E4Bitmap == null) {
			E4Bitmap = util.getImageFromPath(pluginPath
					+ Constan.AIRCLEAN_IMG_PATH + Constan.ERR_E4_IMG_PATH);
		}
		return E4Bitmap;
	}

	public Bitmap getE5Bitmap() {
		if (E5Bitmap == null) {
			E5Bitmap = util.getImageFromPath(pluginPath
					+ Constan.AIRCLEAN_IMG_PATH + Constan.ERR_E5_IMG_PATH);
		}
		return E5Bitmap;
	}

	public Bitmap getE6Bitmap() {
		if (E6Bitmap == null) {
			E6Bitmap = util.getImageFromPath(pluginPath
					+ Constan.AIRCLEAN_IMG_PATH + Constan.ERR_E6_IMG_PATH);
		}
		return E6Bitmap;
	}

	public Bitmap getH0Bitmap() {
		if (H0Bitmap == null) {
			H0Bitmap = util.getImageFromPath(pluginPath
					+ Constan.AIRCLEAN_IMG_PATH + Constan.ERR_H0_IMG_PATH);
		}
		return H0Bitmap;
	}

	public Bitmap getH8Bitmap() {
		if (H8Bitmap == null) {
			H8Bitmap = util.getImageFromPath(pluginPath
					+ Constan.AIRCLEAN_IMG_PATH + Constan.ERR_H8_IMG_PATH);
		}
		return H8Bitmap;
	}

	public Bitmap getL3Bitmap() {
		if (L3Bitmap == null) {
			L3Bitmap = util.getImageFromPath(pluginPath
					+ Constan.AIRCLEAN_IMG_PATH + Constan.ERR_L3_IMG_PATH);
		}
		return L3Bitmap;
	}

	public Bitmap getF1Bitmap() {
		if (F1Bitmap == null) {
			F1Bitmap = util.getImageFromPath(pluginPath
					+ Constan.AIRCLEAN_IMG_PATH + Constan.ERR_F1_IMG_PATH);
		}
		return F1Bitmap;
	}

	/**
	 * Clears all eighteen cached references but keeps pluginPath. Objects already handed out are
	 * not altered; callers get newly loaded ones on their next getter call.
	 */
	public void setAllBitmapNull() {
		bgGOOD = null;
		bgNORMAL = null;
		bgBAD = null;
		closebgmap = null;

		modeAUTO = null;
		modeSLEEP = null;
		modeMANUAL = null;

		powBitmap = null;
		closeBitmap = null;
		offlineBitmap = null;

		E3Bitmap = null;
		E4Bitmap = null;
		E5Bitmap = null;
		E6Bitmap = null;
		H0Bitmap = null;
		H8Bitmap = null;
		L3Bitmap = null;
		F1Bitmap = null;
	}
}
