/*
 * Loads the plugin's mode, power, unit, button, offline and background images from files under the
 * plugin directory, and keeps each one after its first load so repeated getter calls reuse the
 * same object. Every loader builds its path as pluginPath, then Constant.PUBLIC_IMG_PATH, then a
 * file name from Constant, and reads it with Util.getImageFromPath. Background getters wrap the
 * result in a BitmapDrawable, while the other getters return the Bitmap itself. setAllBitmapNull
 * drops every cached reference, after which each getter reads its file again on its next call.
 */
package com.talveren_11010;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	Context context;
	/**
	 * Directory prefix for every image path, e.g. pluginPath + "/Public/images/ac/" +
	 * "index_mode_cool.png" on the first getModeCOOL call.
	 */
	String pluginPath;
	/**
	 * Lazily filled caches that stay null until their getter runs, except bgLast, which only
	 * setBgLast fills.
	 */
	private Drawable bgGray,bgAUTO,bgCOOL,bgDRY,bgFAN,bgHEAT,bgENERGY,bgLast,bgBottom_HEAT,bgBottom_COOL;
	/**
	 * A failed read leaves the field null, so these getters retry the file on every call until a
	 * load succeeds.
	 */
	private Bitmap modeAUTO,modeCOOL,modeDRY,modeFAN,modeHEAT,modeENERGY,powBitmap,
	txtUnitCBitmap,txtUnitFBitmap,btnADD,btnDecrease,closeBitmap,offlineBitmap;
	
	/**
	 * Only stores its arguments; no image is read until a getter asks for it.
	 */
	public BitmapUtil(Context context,String pluginPath) {
		this.context=context;
		this.pluginPath=pluginPath;
	}

	public Drawable getBgGray() {
		if (bgGray==null) {
			// Only this getter catches exceptions around the load; if the BitmapDrawable
			// constructor throws, bgGray stays null and null is returned.
			try {
				bgGray =new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
			}
		}
		return bgGray;
	}

	/**
	 * Once the constructor returns, the drawable is cached even when getImageFromPath gave null,
	 * so the file is not read again until setAllBitmapNull runs.
	 */
	public Drawable getBgAUTO() {
		if (bgAUTO==null) {
			bgAUTO =new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	public Drawable getBgCOOL() {
		if (bgCOOL==null) {
			bgCOOL =new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}

	public Drawable getBgDRY() {
		if (bgDRY==null) {
			bgDRY =new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}

	public Drawable getBgFAN() {
		if (bgFAN==null) {
			bgFAN =new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}

	public Drawable getBgHEAT() {
		if (bgHEAT==null) {
			bgHEAT =new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_HEAT_BG_IMG_PATH));
		}
		return bgHEAT;
	}

	public Drawable getBgENERGY() {
		if (bgENERGY==null) {
			bgENERGY =new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_ENERGY_BG_IMG_PATH));
		}
		return bgENERGY;
	}

	/**
	 * No loader backs bgLast: it returns whatever setBgLast stored, or null before that and after
	 * setAllBitmapNull.
	 */
	public Drawable getBgLast() {
		return bgLast;
	}

	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}

	/**
	 * The heat variant reads bg_bottom2.png through BOTTOM_BG_IMG_PATH2, while getBgBottom_COOL
	 * reads bg_bottom.png.
	 */
	public Drawable getBgBottom_HEAT() {
		if (bgBottom_HEAT==null) {
			bgBottom_HEAT =new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}

	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL==null) {
			bgBottom_COOL =new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}

	/**
	 * Mode icons follow the background pattern but return the decoded Bitmap directly, which is
	 * null when the file could not be read.
	 */
	public Bitmap getModeAUTO() {
		if (modeAUTO==null) {
			modeAUTO=Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}

	public Bitmap getModeCOOL() {
		if (modeCOOL==null) {
			modeCOOL=Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}

	public Bitmap getModeDRY() {
		if (modeDRY==null) {
			modeDRY=Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}

	public Bitmap getModeFAN() {
		if (modeFAN==null) {
			modeFAN=Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}

	public Bitmap getModeHEAT() {
		if (modeHEAT==null) {
			modeHEAT=Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}

	public Bitmap getModeENERGY() {
		if (modeENERGY==null) {
			modeENERGY=Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}

	public Bitmap getPowBitmap() {
		if (powBitmap==null) {
			powBitmap=Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}

	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap==null) {
			txtUnitCBitmap=Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {
		if (txtUnitFBitmap==null) {
			txtUnitFBitmap=Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}

	/**
	 * Reads the file named by BTN_LEFT_PATH, the constant Constant marks with - ; getBtnADD reads
	 * the one marked + .
	 */
	public Bitmap getBtnDecrease() {
		if (btnDecrease==null) {
			btnDecrease=Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}

	public Bitmap getBtnADD() {
		if (btnADD==null) {
			btnADD=Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.BTN_RIGHT_PATH);
		}
		return btnADD;
	}

	/**
	 * Pairs with getPowBitmap: this getter loads the POW_OFF image, that one the POW_ON image.
	 */
	public Bitmap getCloseBitmap() {
		if (closeBitmap==null) {
			closeBitmap=Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	
	public Bitmap getOfflineBitmap() {
		if (offlineBitmap==null) {
			offlineBitmap=Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}

	/**
	 * Only clears references and recycles no bitmap; Index.destory calls it, and any getter used
	 * afterwards reads its file from disk again.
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
