/*
 * Lazily loads and caches the air-conditioner UI images as Bitmaps or BitmapDrawables, reading
 * each file from disk on first use. Every path is built the same way: the plugin path given to the
 * constructor, then Constan.PUBLIC_IMG_PATH, then a per-image file name from Constan. Each getter
 * fills its own field once and returns the cached object after that. The exception is bgLast,
 * which is never loaded here and only holds what a caller passes to setBgLast. setAllBitmapNull
 * drops every cached reference, so the next getter call reads the file again.
 */
package com.talveren_3019;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	
	// mode 
	private Drawable bgAUTO;
	private Drawable bgCOOL;
	private Drawable bgDRY;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgENERGY;
	private Drawable bgGray;
	/**
	 * Not backed by a file; holds whichever background a caller last stored, and stays null until
	 * setBgLast is called.
	 */
	private Drawable bgLast;
	// bottom bg
	private Drawable bgBottom_HEAT;
	private Drawable bgBottom_COOL;
	// mode img
	private Bitmap modeAUTO;
	private Bitmap modeCOOL;
	private Bitmap modeDRY;
	private Bitmap modeFAN;
	private Bitmap modeHEAT;
	private Bitmap modeENERGY;
	// other
	private Bitmap powBitmap;
	private Bitmap txtUnitCBitmap;
	private Bitmap txtUnitFBitmap;
	private Bitmap btnDecrease;
	private Bitmap btnADD;
	private Bitmap closeBitmap;
	private Bitmap offlineBitmap;
	private Bitmap problemBitmap;

	Context context;
	/**
	 * Root directory for all image loads. A trailing separator is not needed because
	 * PUBLIC_IMG_PATH starts with one, for example "/sd/plugin" + "/Public/images/ac/" +
	 * "head_mode_default_bg.png".
	 */
	String pluginPath;

	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}

	/**
	 * The only getter wrapped in a try/catch. Any exception during loading is swallowed, so the
	 * field stays null and this returns null, and the next call tries the load again.
	 */
	public Drawable getBgGray() {
		if(bgGray == null){
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {

			}
		}
		return bgGray;
	}
	
	public Drawable getBgAUTO() {
		if(bgAUTO == null){
			// getImageFromPath returns null when the file cannot be opened. In that case the
			// drawable wraps a null bitmap, and because the field itself is non-null it is cached
			// and never reloaded.
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	public Drawable getBgCOOL() {
		if(bgCOOL == null){
			bgCOOL = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}

	public Drawable getBgDRY() {
		if(bgDRY == null){
			bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}

	public Drawable getBgFAN() {
		if(bgFAN == null){
			bgFAN = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}

	public Drawable getBgHEAT() {
		if(bgHEAT == null){
			bgHEAT = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_BG_IMG_PATH));
		}
		return bgHEAT;
	}
	
	public Drawable getBgENERGY() {
		if(bgENERGY == null){
			bgENERGY = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_BG_IMG_PATH));
		}
		return bgENERGY;
	}

	/**
	 * Returns the stored value as-is; it may be null before setBgLast is called or after
	 * setAllBitmapNull.
	 */
	public Drawable getBgLast() {
		return bgLast;
	}

	public void setBgLast(Drawable bgLast) {

		this.bgLast = bgLast;
	}

	public Drawable getBgBottom_HEAT() {
		if(bgBottom_HEAT == null){
			bgBottom_HEAT = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}

	public Drawable getBgBottom_COOL() {
		if(bgBottom_COOL == null){
			bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}
	

	

	/**
	 * Plain Bitmap getters such as this one cache the raw result. If the load returns null, the
	 * field stays null and every later call retries the disk read.
	 */
	public Bitmap getModeAUTO() {
		if(modeAUTO == null){
			modeAUTO = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}

	public Bitmap getModeCOOL() {
		if(modeCOOL == null){
			modeCOOL = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}

	public Bitmap getModeDRY() {
		if(modeDRY == null){
			modeDRY = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}

	public Bitmap getModeFAN() {
		if(modeFAN == null){
			modeFAN = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}

	public Bitmap getModeHEAT() {
		if(modeHEAT == null){
			modeHEAT = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}
	
	public Bitmap getModeENERGY() {
		if(modeENERGY == null){
			modeENERGY = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}

	public Bitmap getPowBitmap() {
		if(powBitmap == null){
			powBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}

	public Bitmap getTxtUnitCBitmap() {
		
		if(txtUnitCBitmap == null){
			txtUnitCBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {
		if(txtUnitFBitmap == null){
			txtUnitFBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}

	/**
	 * The decrease button loads Constan.BTN_LEFT_PATH, whose file name is "btnright.png"; the add
	 * button below uses BTN_RIGHT_PATH, whose file name is "btnleft.png".
	 */
	public Bitmap getBtnDecrease() {
		if(btnDecrease == null){
			btnDecrease = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}

	public Bitmap getBtnADD() {
		if(btnADD == null){
			btnADD = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}

	/**
	 * Loads the POW_OFF image, not a separate close asset.
	 */
	public Bitmap getCloseBitmap() {
		if(closeBitmap == null){
			closeBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}

	public Bitmap getOfflineBitmap() {
		if(offlineBitmap == null){
			offlineBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}

	public Bitmap getProblemBitmap() {
		if(problemBitmap == null){
			problemBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.PROBLEM_TIPS_IMG_PATH);
		}
		return problemBitmap;
	}
	
	/**
	 * Clears all cached fields, including bgLast. It only releases references and does not call
	 * recycle on the bitmaps.
	 */
	public void setAllBitmapNull(){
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
