/*
 * Loads and caches the air-conditioner plugin's images from files under the plugin directory. Each
 * getter builds a path from pluginPath, Constan.PUBLIC_IMG_PATH and one file name from Constan,
 * then decodes it through util.getImageFromPath on the first call. It keeps the result in its
 * field, so later calls return the same object. Backgrounds are wrapped as Drawable, while icons
 * and buttons stay Bitmap. bgLast is only ever stored through setBgLast, and setAllBitmapNull
 * drops every cached reference so the next getter call reads the file again.
 */
package com.briroto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil{

	Context context;
	/**
	 * Prefix joined with the image folder and a file name; for pluginPath "/data/p" the cool
	 * background resolves to "/data/p/Public/images/ac/head_mode_cool_bg.png".
	 */
	String pluginPath ; // path of the plugin (absolute route)
	
	private Drawable bgGray;					//background gray bitmap 
	private Drawable bgAUTO;					//background auto mode bitmap
	private Drawable bgCOOL;					//background cool mode bitmap
	private Drawable bgDRY;						//background dry mode bitmap
	private Drawable bgFAN;						//background fan mode bitmap
	private Drawable bgHEAT;					//background heat mode bitmap
	private Drawable bgENERGY;					//background energy mode bitmap
	/**
	 * No getter in this class loads this one: it is null until a caller stores a Drawable with
	 * setBgLast, and null again after setAllBitmapNull.
	 */
	private Drawable bgLast;
	
	private Drawable bgBottom_HEAT;					//bottom of bgcontainer bg in heat mode
	private Drawable bgBottom_COOL;
	
	
	private Bitmap modeAUTO;					//AUTO icon
	private Bitmap modeCOOL;					//COOL icon
	private Bitmap modeDRY;						//DRY icon
	private Bitmap modeFAN;						//FAN icon
	private Bitmap modeHEAT;					//HEAT icon
	private Bitmap modeENERGY;					//ENERGY icon
	
	private Bitmap powBitmap;					//the POW btn on
	private Bitmap txtUnitCBitmap;				//"C" unit
	private Bitmap txtUnitFBitmap;				//"F" unit
	private Bitmap btnDecrease;					//btn temp 	down
	private Bitmap btnADD;						//btn temp 	add
	
	private Bitmap closeBitmap;					//btn Pow off 
	private Bitmap offlineBitmap;				//offline tips image
	private Bitmap problemBitmap;				//Problem tips image
	
	
	/**
	 * Only stores the two values; no file is read until a getter is first called.
	 */
	public BitmapUtil(Context context, String pluginPath){
		this.context = context;
		this.pluginPath = pluginPath;
	}
	
	public Drawable getBgGray() {
		// Any exception while reading or wrapping is swallowed, leaving bgGray null, so this call
		// returns null and the next call tries the load again. None of the other getters has this
		// guard, so exceptions they hit reach the caller.
		if (bgGray==null) {
			try {
			bgGray = new  BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_DEFAULT_BG_IMG_PATH));
				//当初始是灰色的内容区域中间的背景用作请求错误或者掉线的报文的背景 
			} catch (Exception e) {
			}
			
		}
		return bgGray;
	}
	public Drawable getBgAUTO() {
		if (bgAUTO==null) {
			bgAUTO = new  BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}
	public Drawable getBgCOOL() {
		if (bgCOOL==null) {
			bgCOOL = new  BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}
	public Drawable getBgDRY() {
		if (bgDRY==null) {
			bgDRY = new  BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}
	public Drawable getBgFAN() {
		if (bgFAN==null) {
			bgFAN = new  BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}
	public Drawable getBgHEAT() {
		if (bgHEAT==null) {
			bgHEAT = new  BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_HEAT_BG_IMG_PATH));
		}
		return bgHEAT;
	}
	public Drawable getBgENERGY() {
		if (bgENERGY==null) {
			bgENERGY = new  BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_ENERGY_BG_IMG_PATH));
		}
		return bgENERGY;
	}
	
	public Drawable getBgLast() {
		return bgLast;
	}
	/**
	 * Stores the given Drawable as is, with no check and no loading.
	 */
	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}
	/**
	 * The heat variant reads BOTTOM_BG_IMG_PATH2 (bg_bottom2.png), while the cool variant below
	 * reads BOTTOM_BG_IMG_PATH (bg_bottom.png).
	 */
	public Drawable getBgBottom_HEAT() {
		if (bgBottom_HEAT==null) {
			bgBottom_HEAT =  new  BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}
	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL==null) {
			bgBottom_COOL =  new  BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}
	/**
	 * In the Bitmap getters, a null from util.getImageFromPath leaves the field null, so every
	 * later call tries the file again rather than keeping the failure.
	 */
	public Bitmap getModeAUTO() {
		if (modeAUTO==null) {
			modeAUTO = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}
	public Bitmap getModeCOOL() {
		if (modeCOOL==null) {
			modeCOOL = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}
	public Bitmap getModeDRY() {
		if (modeDRY==null) {
			modeDRY = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}
	public Bitmap getModeFAN() {
		if (modeFAN==null) {
			modeFAN = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}
	public Bitmap getModeHEAT() {
		if (modeHEAT==null) {
			modeHEAT = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}
	public Bitmap getModeENERGY() {
		if (modeENERGY==null) {
			modeENERGY = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}
	public Bitmap getPowBitmap() {
		if (powBitmap==null) {
			powBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}
	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap==null) {
			txtUnitCBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}
	public Bitmap getTxtUnitFBitmap() {
		if (txtUnitFBitmap==null) {
			txtUnitFBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}
	
	
	public Bitmap getBtnDecrease() {
		if (btnDecrease==null) {
			btnDecrease = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}
	public Bitmap getBtnADD() {
		if (btnADD==null) {
			btnADD = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}
	public Bitmap getCloseBitmap() {
		if (closeBitmap==null) {
			closeBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	
	public Bitmap getOfflineBitmap() {
		if (offlineBitmap==null) {
			offlineBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	public Bitmap getProblemBitmap() {
		if (problemBitmap==null) {
			problemBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.PROBLEM_TIPS_IMG_PATH);
		}
		return problemBitmap;
	}

	
	/**
	 * Clears all 24 cached fields, including bgLast, which drops this object's references to the
	 * images without recycling them. Any getter called afterwards reloads its file from disk.
	 */
	public void setAllBitmapNull(){		
		bgGray=null;
		bgAUTO =null;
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
		modeENERGY=null;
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
