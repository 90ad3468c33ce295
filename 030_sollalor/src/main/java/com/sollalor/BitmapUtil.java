/*
 * Lazily loads the air-conditioner plugin's images from files and keeps them in fields, one per
 * image. Each loading getter builds its path as pluginPath + Constant.PUBLIC_IMG_PATH + a
 * per-image file name from Constant. On the first call, while its field is null, the getter
 * decodes the file with Util.getImageFromPath; later calls return the stored object. Background
 * getters wrap the decoded Bitmap in a BitmapDrawable, and the other getters return the Bitmap
 * itself. setAllBitmapNull empties every field, so the next getter call reads the file again;
 * Index hands the same instance to each view it creates.
 */
package com.sollalor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	
	/**
	 * Each of these fields stays null until its getter first runs, and becomes null again after
	 * setAllBitmapNull.
	 */
	private Drawable bgGray;//灰色背景
	private Drawable bgAUTO;
	private Drawable bgCOOL;
	private Drawable bgDRY;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgENERGY;
	/**
	 * Unlike the other fields, bgLast is never loaded here; it holds whatever the caller last
	 * passed to setBgLast, and setAllBitmapNull clears it as well.
	 */
	private Drawable bgLast;//当前背景
	private Drawable bgBottom_HEAT;
	private Drawable bgBottom_COOL;
	private Bitmap modeAUTO;
	private Bitmap modeCOOL;
	private Bitmap modeDRY;
	private Bitmap modeFAN;
	private Bitmap modeHEAT;
	private Bitmap modeENERGY;
	private Bitmap powBitmap;//开机按钮
	private Bitmap closeBitmap;//关机按钮
	private Bitmap offlineBitmap;//离线标示
	private Bitmap txtUnitCBitmap;//摄氏度
	private Bitmap txtUnitFBitmap;//华氏度
	private Bitmap btnADD;
	private Bitmap btnDecrease;

	
	Context context;
	/**
	 * Directory prefix placed before Constant.PUBLIC_IMG_PATH in every image path, e.g. a plugin
	 * at /x gives /x/Public/images/ac/head_mode_auto_bg.png.
	 */
	String pluginPath;
	
	public BitmapUtil(Context context,String pluginPath) {
		super();
		this.context = context;
		this.pluginPath=pluginPath;
	}
	public Drawable getBgGray() {
		// Only this getter catches exceptions; if building the drawable throws, bgGray stays null,
		// null is returned and the next call tries again.
		if (bgGray==null) {
			try {
				bgGray = new BitmapDrawable(Util.getImageFromPath(pluginPath
						+ Constant.PUBLIC_IMG_PATH
						+ Constant.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
			}
		}
		return bgGray;
	}
	public Drawable getBgAUTO() {
		if (bgAUTO==null) {
			bgAUTO = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}
	public Drawable getBgCOOL() {
		if (bgCOOL==null) {
			bgCOOL = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}
	public Drawable getBgDRY() {
		if (bgDRY==null) {
			bgDRY = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}
	public Drawable getBgFAN() {
		if (bgFAN==null) {
			bgFAN = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}
	public Drawable getBgHEAT() {
		if (bgHEAT==null) {
			bgHEAT = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.MODE_HEAT_BG_IMG_PATH));
		}
		return bgHEAT;
	}
	public Drawable getBgENERGY() {
		if (bgENERGY==null) {
			bgENERGY = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.MODE_ENERGY_BG_IMG_PATH));
		}
		return bgENERGY;
	}
	public Drawable getBgLast() {
		return bgLast;
	}
	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}
	public Drawable getBgBottom_HEAT() {
		// getBgBottom_HEAT reads the file named by BOTTOM_BG_IMG_PATH2, and getBgBottom_COOL reads
		// the one named by BOTTOM_BG_IMG_PATH.
		if (bgBottom_HEAT==null) {
			bgBottom_HEAT = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}
	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL==null) {
			bgBottom_COOL = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}
	public Bitmap getModeAUTO() {
		if (modeAUTO==null) {
			// If the file is missing or cannot be decoded, getImageFromPath returns null, so
			// modeAUTO stays null and each later call retries the read; the same holds for every
			// Bitmap getter below.
			modeAUTO =Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}
	public Bitmap getModeCOOL() {
		if (modeCOOL==null) {
			modeCOOL =Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}
	public Bitmap getModeDRY() {
		if (modeDRY==null) {
			modeDRY =Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}
	public Bitmap getModeFAN() {
		if (modeFAN==null) {
			modeFAN =Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}
	public Bitmap getModeHEAT() {
		if (modeHEAT==null) {
			modeHEAT =Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}
	public Bitmap getModeENERGY() {
		if (modeENERGY==null) {
			modeENERGY =Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}
	public Bitmap getPowBitmap() {
		if (powBitmap==null) {
			powBitmap =Util.getImageFromPath(pluginPath + Constant.PUBLIC_IMG_PATH
					+ Constant.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}
	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap==null) {
			txtUnitCBitmap =Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}
	public Bitmap getTxtUnitFBitmap() {
		if (txtUnitFBitmap==null) {
			txtUnitFBitmap =Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}
	public Bitmap getBtnDecrease() {
		// getBtnDecrease reads the file named by Constant.BTN_LEFT_PATH, while getBtnADD reads the
		// one named by BTN_RIGHT_PATH.
		if (btnDecrease==null) {
			btnDecrease =Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}
	public Bitmap getBtnADD() {
		if (btnADD==null) {
			btnADD =Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.BTN_RIGHT_PATH);
		}
		return btnADD;
	}
	public Bitmap getCloseBitmap() {
		if (closeBitmap==null) {
			closeBitmap =Util.getImageFromPath(pluginPath + Constant.PUBLIC_IMG_PATH
					+ Constant.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	public Bitmap getOfflineBitmap() {
		if (offlineBitmap==null) {
			offlineBitmap =Util.getImageFromPath(pluginPath + Constant.PUBLIC_IMG_PATH
					+ Constant.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	/**
	 * Drops every reference, bgLast included, so the images can be garbage-collected once no
	 * caller holds them; Index.destory calls this, and any getter used afterwards reloads from
	 * disk.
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
