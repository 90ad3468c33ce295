/*
 * Lazily loads and caches the plugin's air-conditioner images. Each getter builds a path from
 * pluginPath, PUBLIC_IMG_PATH and a file name from Constan, loads it through util.getImageFromPath
 * on the first call, and returns the same cached object afterwards. Background getters wrap the
 * loaded Bitmap in a BitmapDrawable, while icon getters return the Bitmap itself. setAllBitmapNull
 * drops every cached reference so the next getter call reloads from disk; Index calls it from
 * destory.
 */
package com.talveren_5001;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	/**
	 * Each field stays null until its getter first loads it, and goes back to null after
	 * setAllBitmapNull.
	 */
	private Drawable bgAUTO;
	private Drawable bgCOOL;
	private Drawable bgDRY;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgENERGY;
	private Drawable bgGray;
	/**
	 * Never loaded from a file: it holds only what setBgLast stores, and it is null until then.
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
	private Bitmap problemBitmap;
	Context context;
	/**
	 * Joined directly with PUBLIC_IMG_PATH, so a value of /data/p yields /data/p/Public/images/ac/
	 * followed by the file name.
	 */
	String pluginPath;
	/**
	 * Does no loading; images are read only when a getter is called.
	 */
	public BitmapUtil(Context context,String pluginPath){
		this.context=context;
		this.pluginPath=pluginPath;
	}	
	public Drawable getBgGray() {
		if (bgGray == null) {
			// Any exception from loading is swallowed and bgGray stays null, so a failed load
			// returns null and is retried on the next call. The other getters let such exceptions
			// reach the caller.
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath
						+ Constan.PUBLIC_IMG_PATH + Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
			}
		}
		return bgGray;
	}
	
	public Drawable getBgAUTO() {
		// The BitmapDrawable is kept once built, even if the loaded Bitmap is null, so no reload
		// happens until setAllBitmapNull clears it.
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
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_HEAT_BG_IMG_PATH));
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
	public Drawable getBgLast() {
		return bgLast;
	}
	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}
	/**
	 * Uses BOTTOM_BG_IMG_PATH2, while getBgBottom_COOL below uses BOTTOM_BG_IMG_PATH.
	 */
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
	public Bitmap getModeAUTO() {
		// If util.getImageFromPath returns null, the field stays null, so the load is repeated on
		// every call until it returns a Bitmap.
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
			modeDRY = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}
	public Bitmap getModeFAN() {
		if (modeFAN == null) {
			modeFAN = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}
	public Bitmap getModeHEAT() {
		if (modeHEAT == null) {
			modeHEAT = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_HEAT_IMG_PATH);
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
	public Bitmap getPowBitmap() {
		if (powBitmap == null) {
			powBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}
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
	public Bitmap getBtnDecrease() {
		if (btnDecrease == null) {
			btnDecrease = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}
	public Bitmap getBtnADD() {
		if (btnADD == null) {
			btnADD = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}
	/**
	 * The close image comes from POW_OFF_IMG_PATH, the counterpart of the POW_ON_IMG_PATH used by
	 * getPowBitmap.
	 */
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
	public Bitmap getProblemBitmap() {
		if (problemBitmap == null) {
			problemBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.PROBLEM_TIPS_IMG_PATH);
		}
		return problemBitmap;
	}
	
	/**
	 * Only drops references: no Bitmap is recycled here, so memory is freed once no view still
	 * holds them. bgLast is cleared too and must be set again with setBgLast.
	 */
	public void setAllBitmapNull(){
		bgGray=null;
		bgAUTO=null;
		bgCOOL=null;
		bgDRY=null;
		bgFAN=null;
		bgHEAT=null;
		bgENERGY=null;
		bgLast=null;
		bgBottom_HEAT=null;
		bgBottom_COOL=null;
		modeAUTO=null;
		modeCOOL=null;
		modeDRY=null;
		modeFAN=null;
		modeHEAT=null;
		modeENERGY=null;
		powBitmap=null;
		txtUnitCBitmap=null;
		txtUnitFBitmap=null;
		btnADD=null;
		btnDecrease=null;
		closeBitmap=null;
		offlineBitmap=null;
		problemBitmap=null;
	}
}
