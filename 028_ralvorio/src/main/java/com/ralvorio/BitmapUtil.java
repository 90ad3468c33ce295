/*
 * Loads the air-conditioner screen images from a plugin folder on demand and keeps each one in a
 * field, so repeat calls reuse it. Each getter joins pluginPath, Constan.PUBLIC_IMG_PATH and one
 * file name from Constan. It hands that path to util.getImageFromPath, and wraps background images
 * in a BitmapDrawable while icons stay as Bitmap. The cached fields are shared state for the life
 * of the object; setAllBitmapNull drops them all so the next getter call loads from disk again.
 * bgLast differs, as it is only ever filled by setBgLast.
 */
package com.ralvorio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	
	Context context;
	/**
	 * Root folder of the plugin that every image path starts with, so for a pluginPath of /p the
	 * cool background is read from /p/Public/images/ac/head_mode_cool_bg.png.
	 */
	String pluginPath;
	
	/**
	 * 背景图片
	 */
	private Drawable bgGray,bgAUTO,bgCOOL,bgDRY,bgFAN,bgHEAT,bgENERGY,bgLast,bgBottom_COOL,bgBottom_HEAT;
	/**
	 * 模式图标
	 */
	private Bitmap modeAUTO,modeCOOL,modeDRY,modeFAN,modeHEAT,modeENERGY;
	/**
	 * 降低升高按钮
	 */
	private Bitmap btnADD,btnDecrease;
	/**
	 * 开关图片
	 */
	private Bitmap powBitmap,closeBitmap;
	
	private Bitmap txtUnitCBitmap,txtUnitFBitmap;
	
	private Bitmap problemBitmap,offlineBitmap;
	
	public BitmapUtil(Context context, String pluginPath){
		this.context = context;
		this.pluginPath = pluginPath; 
	}
	
	/**
	 * Unlike the other getters, this one catches any exception from loading, leaves bgGray null
	 * and returns null, so a later call tries the load again.
	 */
	public Drawable getBgGray() {
		if(bgGray == null){
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
			}
		}
		return bgGray;
	}

	/**
	 * Once wrapped, the BitmapDrawable is a non-null object, so the file is read at most once
	 * until setAllBitmapNull runs. An exception from the loader propagates to the caller.
	 */
	public Drawable getBgAUTO() {
		if(bgAUTO == null){
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	public Drawable getBgCOOL() {
		if(bgCOOL == null){
			bgCOOL = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}

	public Drawable getBgDRY() {
		if(bgDRY == null){
			bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}

	public Drawable getBgFAN() {
		if(bgFAN == null){
			bgFAN = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}

	public Drawable getBgHEAT() {
		if(bgHEAT == null){
			bgHEAT = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_BG_IMG_PATH));
		}
		return bgHEAT;
	}
	
	public Drawable getBgENERGY() {
		if(bgENERGY == null){
			bgENERGY = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_BG_IMG_PATH));
		}
		return bgENERGY;
	}
	
	/**
	 * No loading happens here; returns whatever setBgLast stored, or null before the first set and
	 * after setAllBitmapNull.
	 */
	public Drawable getBgLast() {
		return bgLast;
	}

	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}
	
	/**
	 * Reads the file named by BOTTOM_BG_IMG_PATH2, while getBgBottom_COOL reads
	 * BOTTOM_BG_IMG_PATH.
	 */
	public Drawable getBgBottom_HEAT() {
		if(bgBottom_HEAT == null){
			bgBottom_HEAT = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}
	

	public Drawable getBgBottom_COOL() {
		if(bgBottom_COOL == null){
			bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}
	
	/**
	 * Icon getters store the loader's result directly, so if it returns null the field stays null
	 * and the next call reads the file again.
	 */
	public Bitmap getModeAUTO() {
		if(modeAUTO == null){
			modeAUTO = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}

	public Bitmap getModeCOOL() {
		if(modeCOOL == null){
			modeCOOL = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}

	public Bitmap getModeDRY() {
		if(modeDRY == null){
			modeDRY = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}

	public Bitmap getModeFAN() {
		if(modeFAN == null){
			modeFAN = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}

	public Bitmap getModeHEAT() {
		if(modeHEAT == null){
			modeHEAT = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}
	
	public Bitmap getModeENERGY() {
		if(modeENERGY == null){
			modeENERGY = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}
	
	public Bitmap getPowBitmap() {
		if(powBitmap == null){
			powBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}

	public Bitmap getTxtUnitCBitmap() {
		if(txtUnitCBitmap == null){
			txtUnitCBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {
		if(txtUnitFBitmap == null){
			txtUnitFBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}

	/**
	 * getBtnDecrease loads the image named by BTN_LEFT_PATH, and getBtnADD the one named by
	 * BTN_RIGHT_PATH.
	 */
	public Bitmap getBtnDecrease() {
		if(btnDecrease == null){
			btnDecrease = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}

	public Bitmap getBtnADD() {
		if(btnADD == null){
			btnADD = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}

	public Bitmap getCloseBitmap() {
		if(closeBitmap == null){
			closeBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	public Bitmap getOfflineBitmap(){
		if(offlineBitmap == null){
			offlineBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	public Bitmap getProblemBitmap(){
		if(problemBitmap == null){
			problemBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.PROBLEM_TIPS_IMG_PATH);
		}
		return problemBitmap;
	}
	
	/**
	 * Clears references only and calls recycle on no Bitmap, so memory is freed once nothing else
	 * holds the images. Every field is reset, including bgLast, which no getter reloads.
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
