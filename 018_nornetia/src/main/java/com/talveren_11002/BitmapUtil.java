/*
 * Lazily loads and caches the air-conditioner screen images from files under a plugin folder: mode
 * icons, mode header backgrounds, bottom-bar backgrounds, and the power, unit, temperature-button
 * and offline images. Each getter builds its path as pluginPath + Constant.PUBLIC_IMG_PATH + a
 * Constant file name. It reads the file through Util.getImageFromPath on first use and returns the
 * stored object afterwards. setAllBitmapNull drops every cached reference, so the next getter call
 * reads its file again. bgLast is never loaded here; it only holds what callers set.
 */
package com.talveren_11002;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

	Context context;
	private Bitmap modeAUTO;//自动模式
	private Bitmap modeCOOL;//制冷
	private Bitmap modeDRY;//除湿
	private Bitmap modeFAN;//送风
	private Bitmap modeHEAT;//制热
	private Bitmap modeENERGY;//节能

	private Bitmap powBitmap;//开机图片
	private Bitmap txtUnitCBitmap;//温度单位 摄氏度
	private Bitmap txtUnitFBitmap;//温度单位 华氏度
	private Bitmap btnADD;//温度加
	private Bitmap btnDecrease;//温度减
	private Bitmap closeBitmap;//关机图片
	private Bitmap offlineBitmap;//设备离线图片

	private Drawable bgGray;//默认背景
	private Drawable bgAUTO;//自动模式
	private Drawable bgCOOL;//制冷
	private Drawable bgDRY;//除湿
	private Drawable bgFAN;//送风
	private Drawable bgHEAT;//制热
	private Drawable bgENERGY;//节能

	/**
	 * Not backed by any file: it keeps whatever drawable a caller passes to setBgLast, and
	 * setAllBitmapNull clears it along with the loaded images.
	 */
	private Drawable bgLast;
	
	private Drawable bgBottom_HEAT;//底部栏 暖色
	private Drawable bgBottom_COOL;//底部栏 冷色

	/**
	 * Folder prefix joined directly to Constant.PUBLIC_IMG_PATH and a file name; for example, the
	 * cool mode icon is read from pluginPath followed by /Public/images/ac/index_mode_cool.png.
	 */
	String pluginPath;

	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}


	/**
	 * Unlike the other getters, any exception thrown while building the drawable is caught here
	 * and bgGray stays null, so the next call tries the load again.
	 */
	public Drawable getBgGray() {
		if (bgGray == null) {
			try {
				bgGray = new BitmapDrawable(com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
			}

		}
		return bgGray;
	}


	/**
	 * The header and bottom background getters all wrap the decoded bitmap in a BitmapDrawable and
	 * cache that drawable; once it is constructed the file is not read again until
	 * setAllBitmapNull clears the field.
	 */
	public Drawable getBgAUTO() {
		if (bgAUTO == null) {
			bgAUTO = new BitmapDrawable(com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	public Drawable getBgCOOL() {
		if (bgCOOL == null) {
			bgCOOL = new BitmapDrawable(com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}

	public Drawable getBgDRY() {
		if (bgDRY == null) {
			bgDRY = new BitmapDrawable(com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}

	public Drawable getBgFAN() {
		if (bgFAN == null) {
			bgFAN = new BitmapDrawable(com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}

	public Drawable getBgHEAT() {
		if (bgHEAT == null) {
			bgHEAT = new BitmapDrawable(com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_HEAT_BG_IMG_PATH));
		}
		return bgHEAT;
	}

	public Drawable getBgENERGY() {
		if (bgENERGY == null) {
			bgENERGY = new BitmapDrawable(com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_ENERGY_BG_IMG_PATH));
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
	 * The warm bottom bar reads BOTTOM_BG_IMG_PATH2, while the cool one below reads
	 * BOTTOM_BG_IMG_PATH.
	 */
	public Drawable getBgBottom_HEAT() {
		if (bgBottom_HEAT == null) {
			bgBottom_HEAT = new BitmapDrawable(com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}

	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL == null) {
			bgBottom_COOL = new BitmapDrawable(com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}


	/**
	 * The Bitmap getters store the raw result of Util.getImageFromPath. That method returns null
	 * when the file cannot be read or decoded, so the field then stays null and every later call
	 * retries the read.
	 */
	public Bitmap getModeAUTO() {
		if (modeAUTO == null) {
			modeAUTO = com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}


	public Bitmap getModeCOOL() {
		if (modeCOOL == null) {
			modeCOOL = com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}


	public Bitmap getModeDRY() {
		if (modeDRY == null) {
			modeDRY = com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}


	public Bitmap getModeFAN() {
		if (modeFAN == null) {
			modeFAN = com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}

	public Bitmap getModeHEAT() {
		if (modeHEAT == null) {
			modeHEAT = com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}


	public Bitmap getModeENERGY() {
		if (modeENERGY == null) {
			modeENERGY = com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}


	public Bitmap getPowBitmap() {
		if (powBitmap == null) {
			powBitmap = com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}


	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap == null) {
			txtUnitCBitmap = com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {
		if (txtUnitFBitmap == null) {
			txtUnitFBitmap = com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}

	public Bitmap getBtnDecrease() {
		if (btnDecrease == null) {
			btnDecrease = com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}

	public Bitmap getBtnADD() {
		if (btnADD == null) {
			btnADD = com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.BTN_RIGHT_PATH);
		}
		return btnADD;
	}

	public Bitmap getCloseBitmap() {
		if (closeBitmap == null) {
			closeBitmap = com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}

	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null) {
			offlineBitmap = com.talveren_11002.Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	
	/**
	 * Only drops references and calls no Bitmap.recycle, so each image is released once nothing
	 * else holds it, and the next getter call reads its file from disk again. bgLast is cleared
	 * too, so callers must set it again before relying on getBgLast.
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
	}
}
