/*
 * Lazily loads and caches the air-conditioner plugin's images. Each getter builds a path from
 * pluginPath, Constan.PUBLIC_IMG_PATH and an image file name from Constan, then keeps the result
 * in a field so later calls reuse it. Drawable getters wrap the loaded Bitmap in a BitmapDrawable,
 * while Bitmap getters return it directly. Every caller holding the same instance shares these
 * caches. After setAllBitmapNull drops them, each getter loads its image again on its next call.
 */
package com.sysazo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	
	Context context;
	/**
	 * Prefix of every image path; for example, pluginPath "/p" makes getOfflineBitmap load
	 * "/p/Public/images/ac/offline.png".
	 */
	String pluginPath;

	/**
	 * Only stores its arguments; no image is loaded until the first call to its getter.
	 */
	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}

	/**
	 * Head background used when no mode-specific one applies; loaded from
	 * MODE_DEFAULT_BG_IMG_PATH.
	 */
	private Drawable bgGray;// 状态栏显示的背景资源
	private Drawable bgAUTO;// 状态栏显示的背景资源
	private Drawable bgCOOL;// 状态栏显示的背景资源
	private Drawable bgDRY;// 状态栏显示的背景资源
	private Drawable bgFAN;// 状态栏显示的背景资源
	private Drawable bgHEAT;// 状态栏显示的背景资源
	private Drawable bgENERGY;// 状态栏显示的背景资源
	/**
	 * No getter loads this one; it only holds the Drawable a caller passes to setBgLast, and
	 * setAllBitmapNull clears it like the rest.
	 */
	private Drawable bgLast;// 状态栏显示的背景资源

	private Drawable bgBottom_HEAT;// 底部显示的背景资源
	private Drawable bgBottom_COOL;// 底部显示的背景资源

	private Bitmap modeAUTO;// 中间显示的背景资源，模式
	private Bitmap modeCOOL;// 中间显示的背景资源，模式
	private Bitmap modeDRY;// 中间显示的背景资源，模式
	private Bitmap modeFAN;// 中间显示的背景资源，模式
	private Bitmap modeHEAT;// 中间显示的背景资源，模式
	private Bitmap modeENERGY;// 中间显示的背景资源，模式

	private Bitmap powBitmap;// 开启资源
	private Bitmap txtUnitCBitmap;
	private Bitmap txtUnitFBitmap;
	private Bitmap btnADD;
	private Bitmap btnDecrease;

	// 关机图标
	private Bitmap closeBitmap;

	/**
	 * @return the bgGray
	 */
	public Drawable getBgGray() {
		// Unlike the other getters, an exception while loading is caught and ignored. bgGray then
		// stays null, so this call returns null and the next call tries the load again.
		if (null == bgGray) {
			try  {
				this.bgGray = new BitmapDrawable(util
						.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
								+ Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch ( Exception e ) {
				
			}
		}
		return bgGray;
	}

	/**
	 * @return the bgAUTO
	 */
	public Drawable getBgAUTO() {
		// Any exception from loading reaches the caller and leaves bgAUTO null, so the next call
		// retries; every loading getter below behaves the same way.
		if (null == bgAUTO)
			this.bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_BG_IMG_PATH));
		return bgAUTO;
	}

	/**
	 * @return the bgCOOL
	 */
	public Drawable getBgCOOL() {
		if (null == bgCOOL)
			this.bgCOOL = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_BG_IMG_PATH));
		return bgCOOL;
	}

	/**
	 * @return the bgDRY
	 */
	public Drawable getBgDRY() {
		if (null == bgDRY)
			this.bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_BG_IMG_PATH));
		return bgDRY;
	}

	/**
	 * @return the bgFAN
	 */
	public Drawable getBgFAN() {
		if (null == bgFAN)
			this.bgFAN = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_BG_IMG_PATH));
		return bgFAN;
	}

	/**
	 * @return the bgHEAT
	 */
	public Drawable getBgHEAT() {
		if (null == bgHEAT)
			this.bgHEAT = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_BG_IMG_PATH));
		return bgHEAT;
	}

	/**
	 * @return the bgENERGY
	 */
	public Drawable getBgENERGY() {
		// The ENERGY head background comes from the file named by MODE_ENERGY_BG_IMG_PATH,
		// "head_mode_se_bg.png", not a name ending in "energy".
		if (null == bgENERGY)
			this.bgENERGY = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_ENERGY_BG_IMG_PATH));
		return bgENERGY;
	}

	/**
	 * @return the bgLast
	 */
	public Drawable getBgLast() {
		return bgLast;
	}

	/**
	 * @param bgLast
	 *            the bgLast to set
	 */
	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}

	/**
	 * @return the bgBottom_HEAT
	 */
	public Drawable getBgBottom_HEAT() {
		// The HEAT bottom background loads BOTTOM_BG_IMG_PATH2 ("bg_bottom2.png"), while
		// getBgBottom_COOL loads BOTTOM_BG_IMG_PATH ("bg_bottom.png").
		if (null == bgBottom_HEAT)
			this.bgBottom_HEAT = new BitmapDrawable(util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.BOTTOM_BG_IMG_PATH2));
		return bgBottom_HEAT;
	}

	/**
	 * @return the bgBottom_COOL
	 */
	public Drawable getBgBottom_COOL() {
		if (null == bgBottom_COOL)
			this.bgBottom_COOL = new BitmapDrawable(util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.BOTTOM_BG_IMG_PATH));
		return bgBottom_COOL;
	}

	/**
	 * @return the modeAUTO
	 */
	public Bitmap getModeAUTO() {
		// Mode images come back as raw Bitmaps, unlike the head and bottom backgrounds, which come
		// wrapped as Drawables.
		if (null == modeAUTO)
			this.modeAUTO = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_IMG_PATH);
		return modeAUTO;
	}

	/**
	 * @return the modeCOOL
	 */
	public Bitmap getModeCOOL() {
		if (null == modeCOOL)
			this.modeCOOL = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_IMG_PATH);
		return modeCOOL;
	}

	/**
	 * @return the modeDRY
	 */
	public Bitmap getModeDRY() {
		if (null == modeDRY)
			this.modeDRY = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_IMG_PATH);
		return modeDRY;
	}

	/**
	 * @return the modeFAN
	 */
	public Bitmap getModeFAN() {
		if (null == modeFAN)
			this.modeFAN = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_IMG_PATH);
		return modeFAN;
	}

	/**
	 * @return the modeHEAT
	 */
	public Bitmap getModeHEAT() {
		if (null == modeHEAT)
			this.modeHEAT = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_IMG_PATH);
		return modeHEAT;
	}

	/**
	 * @return the modeENERGY
	 */
	public Bitmap getModeENERGY() {
		if (null == modeENERGY)
			this.modeENERGY = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_IMG_PATH);
		return modeENERGY;
	}

	/**
	 * @return the powBitmap
	 */
	public Bitmap getPowBitmap() {
		// Loads POW_ON_IMG_PATH; getCloseBitmap loads the matching POW_OFF_IMG_PATH image.
		if (null == powBitmap)
			this.powBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		return powBitmap;
	}

	/**
	 * @return the txtUnitCBitmap
	 */
	public Bitmap getTxtUnitCBitmap() {
		if (null == txtUnitCBitmap)
			this.txtUnitCBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_C_IMG_PATH);
		return txtUnitCBitmap;
	}

	/**
	 * @return the txtUnitFBitmap
	 */
	public Bitmap getTxtUnitFBitmap() {
		if (null == txtUnitFBitmap)
			this.txtUnitFBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_F_IMG_PATH);
		return txtUnitFBitmap;
	}

	/**
	 * @return the btnDecrease
	 */
	public Bitmap getBtnDecrease() {
		if (null == btnDecrease)
			this.btnDecrease = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
		return btnDecrease;
	}

	/**
	 * @return the btnADD
	 */
	public Bitmap getBtnADD() {
		if (null == btnADD)
			this.btnADD = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
		return btnADD;
	}


	public Bitmap getCloseBitmap() {
		if (null == closeBitmap) {
			this.closeBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	
	/**
	 * Cached image from OFFLINE_IMG_PATH, declared next to its getter; setAllBitmapNull clears it
	 * with the others.
	 */
	private Bitmap offlineBitmap ;
	
	public Bitmap getOfflineBitmap() {
		if (null == offlineBitmap) {
			this.offlineBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	
	/**
	 * Cached image from PROBLEM_TIPS_IMG_PATH ("filter_warning.png"), loaded on first call to
	 * getProblemBitmap.
	 */
	private Bitmap problemBitmap ;
	
	
	public Bitmap getProblemBitmap() {
		if (null == problemBitmap) {
			this.problemBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.PROBLEM_TIPS_IMG_PATH);
		}
		return problemBitmap;
	}

	/**
	 * Clears every cache field, bgLast included, so each getter reloads from its path on its next
	 * call. It only drops these references and makes no call on the bitmaps themselves.
	 */
	public  void setAllBitmapNull() {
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
