/*
 * Loads and caches the plugin's images, building each path as pluginPath, then
 * Constan.PUBLIC_IMG_PATH, then one file name. For example, a pluginPath of "/p" and the cool
 * background give "/p/Public/images/ac/head_mode_cool_bg.png". Every getter except getBgLast loads
 * its image on the first call and returns the cached field after that. Backgrounds are wrapped in
 * BitmapDrawable, while mode, button and status icons stay plain Bitmap. setAllBitmapNull drops
 * every cached reference, so the next getter call reads the file again.
 */
package com.talveren_13000;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	Context context;
	/**
	 * Directory prefix joined unchanged in front of every image path below.
	 */
	String pluginPath;

	public BitmapUtil(Context context, String pluginPath) {
		super();
		this.context = context;
		this.pluginPath = pluginPath;
	}

	// 背景颜色区域
	private Drawable bgGray; // powOff时灰色背景
	private Drawable bgAUTO;
	private Drawable bgCOOL;
	private Drawable bgDRY;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgENERGY;

	private Drawable bgLast; // 保存最后的颜色
	
	public Drawable getBgGray() {
		// Only this getter guards the load: any exception leaves bgGray null, so null is returned
		// and the next call tries again.
		if(bgGray == null){
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
			}
		}
		return bgGray;
	}

	/**
	 * The mode background getters share one pattern: the image is loaded once when the field is
	 * null, and exceptions from loading are not caught here.
	 */
	public Drawable getBgAUTO() {
		if(bgAUTO == null)
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.MODE_AUTO_BG_IMG_PATH));
		return bgAUTO;
	}

	public Drawable getBgCOOL() {
		if(bgCOOL == null)
			bgCOOL = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.MODE_COOL_BG_IMG_PATH));
		return bgCOOL;
	}

	public Drawable getBgDRY() {
		if(bgDRY == null)
			bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_BG_IMG_PATH));
		return bgDRY;
	}

	public Drawable getBgFAN() {
		if(bgFAN == null)
			bgFAN = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.MODE_FAN_BG_IMG_PATH));
		return bgFAN;
	}

	public Drawable getBgHEAT() {
		
		if(bgHEAT == null)
			bgHEAT = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.MODE_HEAT_BG_IMG_PATH));
		return bgHEAT;
	}

	public Drawable getBgENERGY() {
		if(bgENERGY == null)
			bgENERGY = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.MODE_ENERGY_BG_IMG_PATH));
		return bgENERGY;
	}
	
	/**
	 * Nothing is loaded here: this returns only what setBgLast stored, and null before any call or
	 * after setAllBitmapNull.
	 */
	public Drawable getBgLast() {
		return bgLast;
	}

	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}

	private Drawable bgBottom_HEAT;
	private Drawable bgBottom_COOL;
	

	/**
	 * The heat bottom uses BOTTOM_BG_IMG_PATH2 ("bg_bottom2.png"), while the cool bottom uses
	 * BOTTOM_BG_IMG_PATH ("bg_bottom.png").
	 */
	public Drawable getBgBottom_HEAT() {
		if(bgBottom_HEAT == null)
			bgBottom_HEAT = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.BOTTOM_BG_IMG_PATH2));
		return bgBottom_HEAT;
	}

	public Drawable getBgBottom_COOL() {
		if(bgBottom_COOL == null)
			bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.BOTTOM_BG_IMG_PATH));
		return bgBottom_COOL;
	}


	// 模式的图片
	private Bitmap modeAUTO;
	private Bitmap modeCOOL;
	private Bitmap modeDRY;
	private Bitmap modeFAN;
	private Bitmap modeHEAT;
	private Bitmap modeENERGY;
	

	/**
	 * Mode icons are returned as raw Bitmap objects rather than Drawables, cached the same way as
	 * the backgrounds.
	 */
	public Bitmap getModeAUTO() {
		if(modeAUTO == null)
			modeAUTO = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.MODE_AUTO_IMG_PATH);
		return modeAUTO;
	}

	public Bitmap getModeCOOL() {
		if(modeCOOL == null)
			modeCOOL = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.MODE_COOL_IMG_PATH);
		return modeCOOL;
	}

	public Bitmap getModeDRY() {
		if(modeDRY == null)
			modeDRY = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.MODE_DRY_IMG_PATH);
		return modeDRY;
	}

	public Bitmap getModeFAN() {
		if(modeFAN == null)
			modeFAN = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.MODE_FAN_IMG_PATH);
		return modeFAN;
	}

	public Bitmap getModeHEAT() {
		if(modeHEAT == null)
			modeHEAT = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.MODE_HEAT_IMG_PATH);
		return modeHEAT;
	}

	public Bitmap getModeENERGY() {
		if(modeENERGY == null)
			modeENERGY = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.MODE_ENERGY_IMG_PATH);
		return modeENERGY;
	}

	// 开关机图片
	private Bitmap powBitmap;
	private Bitmap txtUnitCBitmap;
	private Bitmap txtUnitFBitmap;
	private Bitmap btnDecrease;
	private Bitmap btnADD;
	private Bitmap closeBitmap;


	public Bitmap getPowBitmap() {
		if(powBitmap == null)
			powBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.POW_ON_IMG_PATH);
		return powBitmap;
	}

	public Bitmap getTxtUnitCBitmap() {
		if(txtUnitCBitmap == null)
			txtUnitCBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.TEMP_UNIT_C_IMG_PATH);
		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {
		if(txtUnitFBitmap == null)
			txtUnitFBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.TEMP_UNIT_F_IMG_PATH);
		return txtUnitFBitmap;
	}

	/**
	 * Loads the file named by BTN_LEFT_PATH, which is "btnright.png".
	 */
	public Bitmap getBtnDecrease() {
		if(btnDecrease == null)
			btnDecrease = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.BTN_LEFT_PATH);
		return btnDecrease;
	}


	/**
	 * Loads the file named by BTN_RIGHT_PATH, which is "btnleft.png".
	 */
	public Bitmap getBtnADD() {
		if(btnADD == null)
			btnADD = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.BTN_RIGHT_PATH);
		return btnADD;
	}

	/**
	 * Both power images come from Constan: POW_OFF_IMG_PATH is loaded here and POW_ON_IMG_PATH in
	 * getPowBitmap.
	 */
	public Bitmap getCloseBitmap() {
		if(closeBitmap == null)
			closeBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.POW_OFF_IMG_PATH);
		return closeBitmap;
	}

	// 设备离线的图片
	private Bitmap offlineBitmap; 
	
	public Bitmap getOfflineBitmap() {
		if(offlineBitmap == null)
			offlineBitmap = util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH +Constan.OFFLINE_IMG_PATH);
		return offlineBitmap;
	}
	
	/**
	 * Clears only the references, including the bgLast value the caller set; no bitmap is recycled
	 * here, so any view still holding one keeps it alive.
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

		modeAUTO = null;
		modeCOOL = null;
		modeDRY = null;
		modeFAN = null;
		modeHEAT = null;
		modeENERGY = null;

		// 开关机图片
		powBitmap = null;
		txtUnitCBitmap = null;
		txtUnitFBitmap = null;
		
		btnADD = null;
		btnDecrease = null;
		closeBitmap = null;
		
		offlineBitmap = null;
	}




}
