/*
 * Loads the air-conditioner screen images from files under the plugin directory and caches each
 * one on first request. Every path is pluginPath, then Constan.PUBLIC_IMG_PATH, then one file-name
 * constant from Constan. Background getters wrap the loaded Bitmap in a BitmapDrawable, while
 * mode, button and status getters return the Bitmap as loaded. Callers of one instance share the
 * cached objects, so repeated calls return the same object until setAllBitmapNull drops the cache;
 * the next getter call then reads the file again.
 */
package com.talveren_5000;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	//图片资源
	private Drawable bgGray;
	private Drawable bgAUTO;
	private Drawable bgCOOL;
	private Drawable bgDRY;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgENERGY;
	
	/**
	 * Unlike the other fields, this is never loaded from a file: it holds only what setBgLast
	 * stores, and stays null until then.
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
	private Bitmap txtUnitCBitmap;//摄氏度单位的图
	private Bitmap txtUnitFBitmap;//华氏度单位的图
	private Bitmap btnDecrease;
	private Bitmap btnADD;
	private Bitmap closeBitmap;//关机的    图片
	private Bitmap offlineBitmap;//离线的    图片
	private Bitmap problemBitmap;//有问题   图片
	  
	Context context; 
	/**
	 * Prefix of every image path: with pluginPath "/p" the cool mode icon is read from
	 * "/p/Public/images/ac/index_mode_cool.png".
	 */
	String pluginPath;
	public BitmapUtil(Context context,String pluginPath){
		this.context=context;
		this.pluginPath=pluginPath;
	}
	

	/**
	 * This is the only getter that catches exceptions: a failed load leaves bgGray null and
	 * returns null, and the next call tries the file again.
	 */
	public Drawable getBgGray() {
		if(bgGray==null){
			try{
				bgGray=new BitmapDrawable(util.getImageFromPath(pluginPath
						+Constan.PUBLIC_IMG_PATH+Constan.MODE_DEFAULT_BG_IMG_PATH));
			}catch(Exception e){

			}
		}
		return bgGray;
	}

	/**
	 * As in the other loading getters after this one, an exception from the load reaches the
	 * caller before the assignment, so nothing is cached and a later call retries.
	 */
	public Drawable getBgAUTO() {
		if(bgAUTO==null){
			bgAUTO=new BitmapDrawable(util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	public Drawable getBgCOOL() {
		if(bgCOOL==null){
			bgCOOL=new BitmapDrawable(util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}

	public Drawable getBgDRY() {
		if(bgDRY==null){
			bgDRY=new BitmapDrawable(util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}

	public Drawable getBgFAN() {
		if(bgFAN==null){
			bgFAN=new BitmapDrawable(util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}

	public Drawable getBgHEAT() { 
		if(bgHEAT==null){
			bgHEAT=new BitmapDrawable(util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.MODE_HEAT_BG_IMG_PATH));	
		}
		return bgHEAT;
	}

	public Drawable getBgENERGY() {
	    if(bgENERGY==null){
	    	bgENERGY=new BitmapDrawable(util.getImageFromPath(pluginPath
				+Constan.PUBLIC_IMG_PATH+Constan.MODE_ENERGY_BG_IMG_PATH));
	    }
		return bgENERGY;
	}

	/**
	 * Returns null until setBgLast is called, and again after setAllBitmapNull.
	 */
	public Drawable getBgLast() {
		
		return bgLast;
	}
	
	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}
	
	
	/**
	 * The heat variant reads BOTTOM_BG_IMG_PATH2, while the cool variant below reads
	 * BOTTOM_BG_IMG_PATH.
	 */
	public Drawable getBgBottom_HEAT() {
		if(bgBottom_HEAT==null){
			bgBottom_HEAT=new BitmapDrawable(util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}
	
	
	
	public Drawable getBgBottom_COOL() {
		if(bgBottom_COOL==null){
			bgBottom_COOL=new BitmapDrawable(util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}
	
	 

	/**
	 * Mode icons are returned as raw Bitmaps, not wrapped, so every caller receives the same
	 * cached instance.
	 */
	public Bitmap getModeAUTO() {
		if(modeAUTO==null){
			modeAUTO=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.MODE_AUTO_IMG_PATH);

		}
		return modeAUTO;
	}

	public Bitmap getModeCOOL() {
		if(modeCOOL==null){
			modeCOOL=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.MODE_COOL_IMG_PATH);

		}
		return modeCOOL;
	}

	public Bitmap getModeDRY() {
		if(modeDRY==null){
			modeDRY=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.MODE_DRY_IMG_PATH);

		}
		return modeDRY;
	}

	public Bitmap getModeFAN() {
		if(modeFAN==null){
			modeFAN=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}

	public Bitmap getModeHEAT() {
		if(modeHEAT==null){
			modeHEAT=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}
	
	public Bitmap getModeENERGY() {
		if(modeENERGY==null){
			modeENERGY=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}

	public Bitmap getPowBitmap() {
		if(powBitmap==null){
			powBitmap=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.POW_ON_IMG_PATH);

		}
		return powBitmap;
	}

	/**
	 * The Celsius and Fahrenheit unit images are cached in separate fields, so switching units
	 * loads the other file once.
	 */
	public Bitmap getTxtUnitCBitmap() {
		if(txtUnitCBitmap==null){
			txtUnitCBitmap=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.TEMP_UNIT_C_IMG_PATH);

		}
		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {
		if(txtUnitFBitmap==null){
			txtUnitFBitmap=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.TEMP_UNIT_F_IMG_PATH);

		}
		return txtUnitFBitmap;
	}

	public Bitmap getBtnDecrease() {
		if(btnDecrease==null){
			btnDecrease=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.BTN_LEFT_PATH);

		}
		return btnDecrease;
	}

	public Bitmap getBtnADD() {
		if(btnADD==null){
			btnADD=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}
	
	/**
	 * Reads POW_OFF_IMG_PATH, the counterpart of the POW_ON_IMG_PATH image returned by
	 * getPowBitmap.
	 */
	public Bitmap getCloseBitmap() {
		if(closeBitmap==null){
			closeBitmap=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.POW_OFF_IMG_PATH);

		}
		return closeBitmap;
	}
	public Bitmap getOfflineBitmap() {
		if(offlineBitmap==null){
			offlineBitmap=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.OFFLINE_IMG_PATH);

		}
		return offlineBitmap;
	}

	public Bitmap getProblemBitmap() {
		if(problemBitmap==null){
			problemBitmap=util.getImageFromPath(pluginPath
					+Constan.PUBLIC_IMG_PATH+Constan.PROBLEM_TIPS_IMG_PATH);

		}
		return problemBitmap;
	}
	
	/**
	 * Clears all 24 cached fields, including bgLast. Only the references are dropped, so each
	 * loading getter rereads its file on its next call, and getBgLast returns null until set
	 * again.
	 */
	public  void setAllBitmapNull(){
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
		 modeFAN=null;
		 modeHEAT =null;
		 modeENERGY =null;
		 powBitmap =null;
		 txtUnitCBitmap =null;
		txtUnitFBitmap =null;
		btnADD=null;
		btnDecrease =null;
		closeBitmap =null;
		offlineBitmap = null;
		problemBitmap =null;
	} 

}
