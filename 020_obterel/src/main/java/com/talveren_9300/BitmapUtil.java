/*
 * Loads and caches the images the control view draws: mode backgrounds, bottom backgrounds, mode
 * icons, and power, temperature-unit, step and warning images. Each getter builds a path from
 * pluginPath, a directory constant from Constan and a file-name constant. It reads the file once
 * through util.getImageFromPath, keeps the result in its field and returns that same object on
 * later calls. Background getters wrap the Bitmap in a BitmapDrawable, while icon and button
 * getters return the Bitmap itself. setAllBitmapNull drops cached references, so the next getter
 * call reads the file again.
 */
package com.talveren_9300;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	Context context;
	
	/**
	 * Root that every image path is appended to. Nothing inserts a separator, so the '/'-prefixed
	 * directory constants supply it. For example, pluginPath P plus IMG_PATH plus
	 * MODE_COOL_BG_IMG_PATH gives P/Plugins/9300/images/bg_mode_cool.png.
	 */
	String pluginPath;
	//-------模式的背景图片资源---------------
	private Drawable bgGray;
	private Drawable bgAUTO;
	private Drawable bgCOOL;
	private Drawable bgDRY;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgENERGY;
	private Drawable bgHotWater;
	
	//-------空闲状态的背景图片资源------------
	private Drawable bgLast;
	private Drawable bgBottom_HEAT;
	private Drawable bgBottom_COOL;
	private Drawable bgSplit;  //下方的分隔线
	
	//--------模式控制图标资源-----------
	private Bitmap modeAUTO;
	private Bitmap modeCOOL;
	private Bitmap modeDRY;
	private Bitmap modeFAN;
	private Bitmap modeHEAT;
	private Bitmap modeENERGY;
	private Bitmap modeHOTWATER;
	
	//---------按钮图片资源---------------
	private Bitmap txtUnitCBitmap;
	private Bitmap txtUnitFBitmap;
	private Bitmap powBitmap;
	private Bitmap btnADD;
	private Bitmap btnDecrease;
	private Bitmap closeBitmap; //电源的关闭按钮
	
	//----------提示状态的图片资源--------------
	private  Bitmap offlineBitmap;
	private  Bitmap problemBitmap;
	
	/**
	 * The hot-water background comes from the plugin's own IMG_PATH directory rather than
	 * PUBLIC_IMG_PATH, like the cool and heat backgrounds.
	 */
	public Drawable getBgHotWater(){
		if (bgHotWater==null) {
			bgHotWater = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.IMG_PATH + Constan.MODE_HOTWATER_BG_IMG_PATH));
		}
		return bgHotWater;
	}
	
	/**
	 * Unlike the other mode icons, this one is read from IMG_PATH.
	 */
	public Bitmap getModeHOTWATER(){
		if (null==modeHOTWATER) {//热水高温
			modeHOTWATER=util.getImageFromPath(pluginPath+Constan.IMG_PATH+ Constan.MODE_HOTWATER_IMG_PATH);
		}
		return modeHOTWATER;
	}
	
	public Drawable getSplitBg() {
		if (bgSplit==null) {
			bgSplit = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.IMG_PATH+Constan.BOTTOM_BG_SPLIT));
		}
		return bgSplit;
	}

	/**
	 * Only stores its arguments; no image is read until a getter is first called.
	 */
	public BitmapUtil(Context ctx,String pluginPath) {
		context=ctx;
		this.pluginPath=pluginPath;
	}
	
	public Drawable getBgGray() {
		if (bgGray==null) {
			// Only this getter catches failures. If reading or wrapping throws, bgGray stays null,
			// null is returned, and the next call tries the load again.
			try {
				bgGray = new BitmapDrawable(
						util.getImageFromPath(
								pluginPath+
								Constan.PUBLIC_IMG_PATH+
								Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
				
			}
		}
		return bgGray;
	}
	/**
	 * The AUTO, DRY, FAN, ENERGY and gray backgrounds come from PUBLIC_IMG_PATH, whereas COOL,
	 * HEAT and hot-water come from IMG_PATH.
	 */
	public Drawable getBgAUTO() {
		if (bgAUTO==null) {
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}
	public Drawable getBgCOOL() {
		if (bgCOOL==null) {
			bgCOOL = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.IMG_PATH+Constan.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}
	public Drawable getBgDRY() {
		if (bgDRY==null) {
			bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}
	public Drawable getBgFAN() {
		if (bgFAN==null) {
			bgFAN = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}
	public Drawable getBgHEAT() {
		if (bgHEAT==null) {
			bgHEAT = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.IMG_PATH+Constan.MODE_HEAT_BG_IMG_PATH));
		}
		return bgHEAT;
	}
	
	public Drawable getBgENERGY() {
		if (bgENERGY==null) {
			bgENERGY = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_ENERGY_BG_IMG_PATH));
		}
		return bgENERGY;
	}
	
	/**
	 * No getter loads bgLast. It holds whatever setBgLast stored, and it is null before that call
	 * and after setAllBitmapNull.
	 */
	public Drawable getBgLast() {
		return bgLast;
	}
	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}
	/**
	 * The heat bottom reads BOTTOM_BG_IMG_PATH2 (bottom_heat.png), while getBgBottom_COOL reads
	 * BOTTOM_BG_IMG_PATH (bottom_cool.png).
	 */
	public Drawable getBgBottom_HEAT() {
		if (bgBottom_HEAT==null) {
			bgBottom_HEAT = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.IMG_PATH+Constan.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}
	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL==null) {
			bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.IMG_PATH+Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}
	
	//----------------模式的图标---------------
	public Bitmap getModeAUTO() {
		// The null check is the only cache guard, so if the loader yields null the file is read
		// again on every call until a non-null result is stored.
		if (null==modeAUTO) {
			modeAUTO=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+ Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}
	public Bitmap getModeCOOL() {
		if (null==modeCOOL) {
			modeCOOL=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+ Constan.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}
	public Bitmap getModeDRY() {
		if (null==modeDRY) {
			modeDRY=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}
	public Bitmap getModeFAN() {
		if (null==modeFAN) {
			modeFAN=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+ Constan.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}
	public Bitmap getModeHEAT() {
		if (null==modeHEAT) {
			modeHEAT=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+ Constan.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}
	
	public Bitmap getModeENERGY() {
		if (null==modeENERGY) {
			modeENERGY=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}
	public Bitmap getPowBitmap() {
		if (null==powBitmap) {
			powBitmap=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}
	
	public Bitmap getTxtUnitCBitmap() {
		if (null==txtUnitCBitmap) {
			txtUnitCBitmap=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}
	public Bitmap getTxtUnitFBitmap() {
		if (null==txtUnitFBitmap) {
			txtUnitFBitmap=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}
	
	/**
	 * The decrease button reads BTN_LEFT_PATH and getBtnADD reads BTN_RIGHT_PATH; check Constan
	 * for the file each of them names.
	 */
	public Bitmap getBtnDecrease() {
		if (null==btnDecrease) {
			btnDecrease=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+ Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}
	public Bitmap getBtnADD() {
		if (null==btnADD) {
			btnADD=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+ Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}
	
	public Bitmap getCloseBitmap() {
		if (null==closeBitmap) {
			closeBitmap=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+ Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	public Bitmap getOfflineBitmap() {
		if (null==offlineBitmap) {
			offlineBitmap=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+ Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	public Bitmap getProblemBitmap() {
		if (null==problemBitmap) {
			problemBitmap=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+ Constan.PROBLEM_TIPS_IMG_PATH);
		}
		return problemBitmap;
	}
	
	
	/**
	 * Nulls the fields assigned below so the matching getters reload from file. bgLast is not
	 * reloaded by any getter and stays null until setBgLast is called again.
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
