/*
 * Loads the air-conditioner panel images from files under the plugin's own directory and keeps
 * each one after its first load. Every getter builds a path as pluginPath +
 * Constan.PUBLIC_IMG_PATH + one file name from Constan, passes it to util.getImageFromPath and
 * stores the result in its own field, so later calls return the same object without reading the
 * file again. Background getters wrap the bitmap in a BitmapDrawable, while the other getters hand
 * back the Bitmap itself. setAllBitmapNull drops every stored reference, after which the next call
 * to a getter loads from disk again.
 */
package com.tellavel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

	// 插件本地路径
	String pluginPath;
	// 上下文
	Context context;
	
	
	
	// 灰色背景底图
	private Drawable bgGray;
	//自动模式 
	private Drawable bgAUTO;
	
	// 制冷模式
	private Drawable bgCOOL;
	
	// 除湿模式
	private Drawable bgDRY;
	
	// 送风模式
	private Drawable bgFAN;
	
	//制热模式
	private Drawable bgHEAT;
	
	// 节能模式
	private Drawable bgENERGY;
	
	// 由外部设置的背景
	private Drawable bgLast;
	
	// 底部背景2
	private Drawable bgBottom_HEAT;	
	// 底部背景
	private Drawable bgBottom_COOL;
	
	
	
	///////////////////////////////////////////////////////// Bitmap
	//自动模式 
	private Bitmap modeAUTO;
	
	// 制冷模式
	private Bitmap modeCOOL;
	
	// 除湿模式
	private Bitmap modeDRY;
	
	// 送风模式
	private Bitmap modeFAN;
	
	//制热模式
	private Bitmap modeHEAT;
	
	// 节能模式
	private Bitmap modeENERGY;
	
	// 开机图片
	private Bitmap powBitmap;
	
	// 温度单位
	private Bitmap txtUnitCBitmap;
	// 温度单位
	private Bitmap txtUnitFBitmap;

	// 步进按钮
	private Bitmap btnDecrease;

	// 步进按钮
	private Bitmap btnADD;
	
	// 关机图片
	private Bitmap closeBitmap;
	// 离线图片
	private Bitmap offlineBitmap;
	
	
	
	/**
	 * Only stores the arguments and reads no image, so a wrong pluginPath shows up only when a
	 * getter first runs. pluginPath is used as a plain string prefix: with pluginPath
	 * "/sdcard/plug" the auto background resolves to
	 * "/sdcard/plug/Public/images/ac/head_mode_auto_bg.png", and a trailing slash in pluginPath
	 * would double the separator.
	 */
	public BitmapUtil(Context context, String pluginPath) {
		super();
		this.context = context;
		this.pluginPath = pluginPath;
	}

	
	
	
	/**
	 * Unlike the other getters, this one catches and discards any exception while building the
	 * drawable. bgGray then stays null, the method returns null, and the next call tries the load
	 * again.
	 */
	public Drawable getBgGray() {
		if (bgGray == null) {
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath
						+ Constan.PUBLIC_IMG_PATH
						+ Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
			}
		}
		return bgGray;
	}

	/**
	 * Exceptions from the load reach the caller here and leave the field null, so a later call
	 * retries. Because new always yields an object, the wrapper is cached even when the loaded
	 * bitmap is null, and the file is then not read again until setAllBitmapNull.
	 */
	public Drawable getBgAUTO() {
		if (bgAUTO == null) {
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	public Drawable getBgCOOL() {
		if (bgCOOL == null) {
			bgCOOL = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}

	public Drawable getBgDRY() {
		if (bgDRY == null) {
			bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}

	public Drawable getBgFAN() {
		if (bgFAN == null) {
			bgFAN = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_FAN_BG_IMG_PATH));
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

	/**
	 * Not loaded from a file: returns whatever setBgLast last stored, or null before the first set
	 * and after setAllBitmapNull.
	 */
	public Drawable getBgLast() {
		return bgLast;
	}

	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}

	/**
	 * Uses BOTTOM_BG_IMG_PATH2 (bg_bottom2.png), while getBgBottom_COOL below uses
	 * BOTTOM_BG_IMG_PATH (bg_bottom.png).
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

	/**
	 * From here on the raw Bitmap is cached. A null result from util.getImageFromPath leaves the
	 * field null, so each call reads the file again until a load returns a bitmap.
	 */
	public Bitmap getModeAUTO() {
		
		if (modeAUTO == null) {
			modeAUTO = util.getImageFromPath(pluginPath
						+ Constan.PUBLIC_IMG_PATH
						+ Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}

	public Bitmap getModeCOOL() {
		if (modeCOOL == null) {
			modeCOOL = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}

	public Bitmap getModeDRY() {
		if (modeDRY == null) {
			modeDRY = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}

	public Bitmap getModeFAN() {
		if (modeFAN == null) {
			modeFAN = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}

	public Bitmap getModeHEAT() {
		if (modeHEAT == null) {
			modeHEAT = util.getImageFromPath(pluginPath
						+ Constan.PUBLIC_IMG_PATH
						+ Constan.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}

	public Bitmap getModeENERGY() {
		if (modeENERGY == null) {
			modeENERGY = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}

	public Bitmap getPowBitmap() {
		if (powBitmap == null) {
			powBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}

	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap == null) {
			txtUnitCBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {
		if (txtUnitFBitmap == null) {
			txtUnitFBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}

	public Bitmap getBtnDecrease() {
		if (btnDecrease == null) {
			btnDecrease = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}

	public Bitmap getBtnADD() {
		if (btnADD == null) {
			btnADD = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}

	public Bitmap getCloseBitmap() {
		if (closeBitmap == null) {
			closeBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}

	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null) {
			offlineBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}

	/**
	 * Clears every cached reference, including the externally set bgLast, so the images can be
	 * reclaimed once no caller still holds them. pluginPath and context are kept, so each getter
	 * reloads on its next call.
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
	}

}
