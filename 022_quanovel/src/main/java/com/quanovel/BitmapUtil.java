/*
 * Lazily loads and caches the plugin's images. Each getter builds a path from pluginPath,
 * Constan.PUBLIC_IMG_PATH and one Constan file name, reads it through util.getImageFromPath on the
 * first call, and returns the stored field after that. Background getters wrap the result in a
 * BitmapDrawable, while icon getters return the Bitmap itself. bgLast is the only slot not loaded
 * here; callers fill it through setBgLast. setAllBitmapNull drops every cached reference, so the
 * next getter call reads the file again.
 */
package com.quanovel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	
	Context context;
	
	/**
	 * Each cached image stays null until its getter first loads it, and setAllBitmapNull sets it
	 * back to null.
	 */
	private Drawable bgGray;
	private Drawable bgAUTO;
	private Drawable bgCOOL;
	private Drawable bgDRY;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgENERGY;
	/**
	 * Never read from a file here: holds only what setBgLast was given, and is null before that or
	 * after setAllBitmapNull.
	 */
	private Drawable bgLast;
	private Drawable bgBottom_HEAT;
	private Drawable bgBottom_COOL;
	/**
	 * Mode icons, cached the same way as the backgrounds but kept as raw Bitmaps.
	 */
	private Bitmap modeAUTO, modeCOOL , modeDRY , modeFAN , modeHEAT , modeENERGY;
	private Bitmap powBitmap;
	private Bitmap txtUnitCBitmap;
	private Bitmap txtUnitFBitmap;
	private Bitmap btnADD;
	private Bitmap btnDecrease;
	private Bitmap closeBitmap;
	private Bitmap offlineBitmap;
	
	String pluginPath ;
	
	/**
	 * Loads nothing; no image is read until its getter is first called.
	 */
	public BitmapUtil(Context context, String pluginPath){
		this.context = context;
		this.pluginPath = pluginPath;
	}
	

	/**
	 * The only getter that catches exceptions: a failed load is ignored, null is returned, bgGray
	 * stays null and the next call tries again.
	 */
	public Drawable getBgGray() {
		if (bgGray == null){
			try {
				// For example, pluginPath "/data/p" reads
				// "/data/p/Public/images/ac/head_mode_default_bg.png".
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
				
			}
		}
		return bgGray;
	}
	/**
	 * Unlike getBgGray, any exception thrown while loading reaches the caller, and the same holds
	 * for the other background getters below.
	 */
	public Drawable getBgAUTO() {
		if(bgAUTO == null){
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
	 * Returns whatever setBgLast last stored, with no lazy load, so this is null until a caller
	 * has set it.
	 */
	public Drawable getBgLast() {
		return bgLast;
	}

	
	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}
	

	/**
	 * The HEAT bottom background uses BOTTOM_BG_IMG_PATH2, while the COOL one below uses
	 * BOTTOM_BG_IMG_PATH.
	 */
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
	 * If getImageFromPath returns null, the field stays null, so this and every Bitmap getter
	 * below retries the load on each call until one succeeds.
	 */
	public Bitmap getModeAUTO(){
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

	/**
	 * Power-on icon; getCloseBitmap pairs with it using POW_OFF_IMG_PATH.
	 */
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
	
	/**
	 * Only clears references, including the caller-set bgLast; the images are reclaimed once
	 * nothing else holds them, and any later getter call reloads from the files.
	 */
	public void setAllBitmapNull(){
		bgGray =null;
		bgAUTO =null;
		bgCOOL =null;
		bgDRY =null;
		bgFAN =null;
		bgHEAT =null;
		bgENERGY =null;
		bgLast =null;
		bgBottom_HEAT =null;
		bgBottom_COOL =null;
		modeAUTO =null;
		modeCOOL =null;
		modeDRY =null;
		modeFAN =null;
		modeHEAT =null;
		modeENERGY =null;
		
		powBitmap =null;
		txtUnitCBitmap =null;
		txtUnitFBitmap =null;
		btnADD =null;
		btnDecrease =null;
		closeBitmap =null;
		offlineBitmap =null;
	}
}
