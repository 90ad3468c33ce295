/*
 * Lazily loads and caches the plugin's mode, power, unit, button and background images from files
 * under the plugin directory. Each getter builds pluginPath + Constant.PUBLIC_IMG_PATH + a file
 * name and decodes it through Util.getImageFromPath on first use. Later calls return the same
 * object. Backgrounds are wrapped in BitmapDrawable, while icons and buttons are kept as plain
 * Bitmap. setAllBitmapNull drops every cached reference, after which each getter reads its file
 * again on its next call.
 */
package com.talveren_10002;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	Context context;
	/**
	 * Root directory of the plugin that every image path starts with, e.g. pluginPath +
	 * "/Public/images/ac/" + "offline.png".
	 */
	String pluginPath;
	
	private Drawable bgGray;
	private Drawable bgAUTO;
	private Drawable bgCOOL;
	private Drawable bgDRY;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgENERGY;
	/**
	 * Never loaded by this class: it holds whatever drawable the caller last passed to setBgLast,
	 * and it is null until then or after setAllBitmapNull.
	 */
	private Drawable bgLast;
	
	private Bitmap modeAUTO;
	private Bitmap modeCOOL;
	private Bitmap modeDRY;
	private Bitmap modeFAN;
	private Bitmap modeHEAT;
	private Bitmap modeENERGY;
	
	
	private Bitmap powBitmap;
	private Bitmap txtUnitCBitmap;
	private Bitmap txtUnitFBitmap;
	private Bitmap btnADD;
	private Bitmap btnDecrease;
	private Bitmap closeBitmap;
	private Bitmap offlineBitmap;
	private Drawable bgBottom_HEAT;
	private Drawable bgBottom_COOL;
	
	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}

	  public Drawable getBgGray() {
	    	if (bgGray == null) {
	    		// Unlike the other getters, any exception while loading is swallowed here, leaving
	    		// bgGray null so that the next call tries the load again.
	    		try {
	    			bgGray = new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_DEFAULT_BG_IMG_PATH));
	    		} catch(Exception e) {
	    			
	    		}
				
			}
	    	return bgGray;
		}

		public Drawable getBgAUTO() {
			if (bgAUTO == null) {
				// The drawable is cached after the first call, so later calls skip the file read
				// entirely until setAllBitmapNull clears the field.
				bgAUTO = new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_AUTO_BG_IMG_PATH));
			}
			return bgAUTO;
		}

		public Drawable getBgCOOL() {
			if (bgCOOL == null) {
				bgCOOL = new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_COOL_BG_IMG_PATH));
			}
			return bgCOOL;
		}

		public Drawable getBgDRY() {
			if (bgDRY == null) {
				bgDRY =new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_DRY_BG_IMG_PATH));
			}
			return bgDRY;
		}

		public Drawable getBgFAN() {
			if (bgFAN == null) {
				bgFAN = new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_FAN_BG_IMG_PATH));
			}
			return bgFAN;
		}

		public Drawable getBgHEAT() {
			if (bgHEAT == null) {
				bgHEAT = new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_HEAT_BG_IMG_PATH));
			}
			return bgHEAT;
		}

		public Drawable getBgENERGY() {
			if (bgENERGY == null) {
				bgENERGY = new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_ENERGY_BG_IMG_PATH));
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
			if (bgBottom_HEAT == null) {
				bgBottom_HEAT = new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.BOTTOM_BG_IMG_PATH2));
			}
			return bgBottom_HEAT;
		}

		public Drawable getBgBottom_COOL() {
			if (bgBottom_COOL == null) {
				bgBottom_COOL = new BitmapDrawable(Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.BOTTOM_BG_IMG_PATH));
			}
			return bgBottom_COOL;
		}

		public Bitmap getModeAUTO() {
			// If the file is missing or cannot be decoded, the loader yields null and the field
			// stays null, so the next call tries again; the same holds for every Bitmap getter
			// below.
			if (modeAUTO == null) {
				modeAUTO = Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_AUTO_IMG_PATH);
			}
			return modeAUTO;
		}

		public Bitmap getModeCOOL() {
			if (modeCOOL == null) {
				modeCOOL = Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_COOL_IMG_PATH);
			}
			return modeCOOL;
		}

		public Bitmap getModeDRY() {
			if (modeDRY == null) {
				modeDRY = Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_DRY_IMG_PATH);
			}
			return modeDRY;
		}

		public Bitmap getModeFAN() {
			if (modeFAN == null) {
				modeFAN = Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_FAN_IMG_PATH);
			}
			return modeFAN;
		}

		public Bitmap getModeHEAT() {
			if (modeHEAT == null) {
				modeHEAT = Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_HEAT_IMG_PATH);
			}
			return modeHEAT;
		}

		public Bitmap getModeENERGY() {
			if (modeENERGY == null) {
				modeENERGY = Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.MODE_ENERGY_IMG_PATH);
			}
			return modeENERGY;
		}


		public Bitmap getPowBitmap() {
			if (powBitmap == null) {
				powBitmap = Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.POW_ON_IMG_PATH);
			}
			return powBitmap;
		}

		public Bitmap getTxtUnitCBitmap() {
			if (txtUnitCBitmap == null) {

				txtUnitCBitmap = Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.TEMP_UNIT_C_IMG_PATH);
			}
			return txtUnitCBitmap;
		}

		public Bitmap getTxtUnitFBitmap() {
			if (txtUnitFBitmap == null) {

				txtUnitFBitmap = Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.TEMP_UNIT_F_IMG_PATH);
			}
			return txtUnitFBitmap;
		}

		public Bitmap getBtnDecrease() {
			if (btnDecrease == null) {

				btnDecrease = Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.BTN_LEFT_PATH);
			}
			return btnDecrease;
		}

		public Bitmap getBtnADD() {

			if (btnADD == null) {
				btnADD = Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.BTN_RIGHT_PATH);
			}
			return btnADD;
		}

		public Bitmap getCloseBitmap() {
			if (closeBitmap == null) {
				// Loads the POW_OFF image, the counterpart of getPowBitmap, which loads POW_ON.
				closeBitmap = Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.POW_OFF_IMG_PATH);
			}
			return closeBitmap;
		}

		public Bitmap getOfflineBitmap() {
			if (offlineBitmap == null) {
				offlineBitmap = Util.getImageFromPath(pluginPath+Constant.PUBLIC_IMG_PATH+Constant.OFFLINE_IMG_PATH);
			}
			return offlineBitmap;
		}
		
		/**
		 * Only drops references, including bgLast; it does not recycle the bitmaps. Every getter
		 * reloads its image from disk on its next call, while bgLast stays null until setBgLast is
		 * called again.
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
			
			powBitmap = null;
			txtUnitCBitmap = null;
			txtUnitFBitmap = null;
			btnADD = null;
			btnDecrease = null;
			closeBitmap = null;
			offlineBitmap = null;
			
		}
}
