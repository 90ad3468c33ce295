/*
 * Loads images from files under a plugin directory on first request and keeps each one in its own
 * field for reuse. Every getter builds a path from pluginPath plus a folder constant and a
 * file-name constant from Constan, then reads it through util.getImageFromPath. Three backgrounds
 * come back wrapped as Drawables and the rest as raw Bitmaps. The getters share no state except
 * pluginPath, so they can be called in any order. setAllBitmapNull empties a subset of the cache
 * fields so that those images are read from disk again on their next request.
 */
package com.talveren_828401;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	Context context;
	/**
	 * Prefix of every image path. It is only concatenated, never checked, so a wrong value shows
	 * up only when a getter first reads a file.
	 */
	String pluginPath;
	
	/**
	 * The backgrounds are the only images handed out as Drawables; each wraps a bitmap read once.
	 */
	private Drawable bgGray;
	private Drawable bgCook;
	private Drawable bgOffline;
	
	/**
	 * Open-state mode images. Each is read on its first getter call and kept until
	 * setAllBitmapNull clears it.
	 */
	private Bitmap modeStanderdCook;
	private Bitmap modeEliteCook;
	private Bitmap modeStayWarm;
	private Bitmap modeCake;
	private Bitmap modeFastCook;
	private Bitmap modeFriedRice;
	private Bitmap modeSoup;
	private Bitmap modeYogurt;
	private Bitmap modeCongee;
	private Bitmap modeRewarm;
	private Bitmap modeGrains;
	private Bitmap modeBoilingCook;
	private Bitmap modePorridgeCook;
	
	/**
	 * Closed-state counterparts of the mode images above. Each has its own file constant and cache
	 * slot, and setAllBitmapNull clears them together with the open ones.
	 */
	private Bitmap modeStanderdCookClose;
	private Bitmap modeEliteCookClose;
	private Bitmap modeStayWarmClose;
	private Bitmap modeCakeClose;
	private Bitmap modeFastCookClose;
	private Bitmap modeFriedRiceClose;
	private Bitmap modeSoupClose;
	private Bitmap modeYogurtClose;
	private Bitmap modeCongeeClose;
	private Bitmap modeRewarmClose;
	private Bitmap modeGrainsClose;
	private Bitmap modeBoilingCookClose;
	private Bitmap modePorridgeCookClose;
	
	/**
	 * Fault and status images. setAllBitmapNull does not touch these fields, so once loaded they
	 * stay cached for the life of this object.
	 */
	private Bitmap imgNoPot;
	private Bitmap imgNoPotEn;
	private Bitmap imgTopShortout;
	private Bitmap imgBottomShortout;
	private Bitmap imgIGBTShortout;
	private Bitmap imgIGBTOverTemp;
	private Bitmap imgBottomOver;
	private Bitmap imgLowElectric;
	private Bitmap imgHighElectric;
	private Bitmap imgSocketWrong;
	private Bitmap imgScreenSocketWrong;
	private Bitmap imgMoreWrong;
	
	/**
	 * Only stores its arguments. No file is read here, so building the object costs nothing until
	 * a getter runs.
	 */
	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}
	
	/**
	 * This is the only getter that catches exceptions. If loading throws, bgGray stays null, the
	 * caller receives null, and the next call tries the read again.
	 */
	public Drawable getBgGray() {
		if (null == bgGray) {
			try {
				String path = pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_GRAY;
				bgGray = new BitmapDrawable(util.getImageFromPath(path));
			} catch (Exception e) {
			}
		}
		return bgGray;
	}

	/**
	 * Unlike getBgGray, this getter lets a loading exception reach the caller. Nothing is cached
	 * in that case, so a later call reads the file again.
	 */
	public Drawable getBgCook() {
		if (null == bgCook) {
			String path = pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_NORMALWORK;
			bgCook = new BitmapDrawable(util.getImageFromPath(path));
		}
		return bgCook;
	}
	
	public Drawable getBgOffline() {
		if (null == bgOffline) {
			String path = pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_OFFLINE;
			bgOffline = new BitmapDrawable(util.getImageFromPath(path));
		}
		return bgOffline;
	}
	
	/**
	 * Every Bitmap getter follows this pattern. The null check means a null result from
	 * util.getImageFromPath is not remembered, so a missing file is looked up again on each call.
	 * For example, the first call reads and stores the bitmap, and the second call returns the
	 * same object without touching storage.
	 */
	public Bitmap getModeStanderdCook() {
		if (null == modeStanderdCook) {
			modeStanderdCook = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_STANDERD_COOK);
		}
		return modeStanderdCook;
	}
	
	public Bitmap getModeEliteCook() {
		if (null == modeEliteCook) {
			modeEliteCook = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_ELITE_COOK);
		}
		return modeEliteCook;
	}
	
	public Bitmap getModeStayWarm() {
		if (null == modeStayWarm) {
			modeStayWarm = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_STAY_WARM);
		}
		return modeStayWarm;
	}
	
	public Bitmap getModeCake() {
		if (null == modeCake) {
			modeCake = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_CAKE);
		}
		return modeCake;
	}
	
	public Bitmap getModeFastCook() {
		if (null == modeFastCook) {
			modeFastCook = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_FAST_COOK);
		}
		return modeFastCook;
	}
	
	public Bitmap getModeFriedRice() {
		if (null == modeFriedRice) {
			modeFriedRice = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_FRIEDRICE);
		}
		return modeFriedRice;
	}
	
	public Bitmap getModeSoup() {
		if (null == modeSoup) {
			modeSoup = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_SOUP);
		}
		return modeSoup;
	}
	
	public Bitmap getModeYogurt() {
		if (null == modeYogurt) {
			modeYogurt = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_YOGURT);
		}
		return modeYogurt;
	}
	
	public Bitmap getModeCongee() {
		if (null == modeCongee) {
			modeCongee = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_CONGEE);
		}
		return modeCongee;
	}
	
	public Bitmap getModeRewarm() {
		if (null == modeRewarm) {
			modeRewarm = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_REWARM);
		}
		return modeRewarm;
	}
	
	public Bitmap getModeGrains() {
		if (null == modeGrains) {
			modeGrains = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_GRAINS);
		}
		return modeGrains;
	}
	
	public Bitmap getModeBoilingCook() {
		if (null == modeBoilingCook) {
			modeBoilingCook = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_BOILING_COOK);
		}
		return modeBoilingCook;
	}
	
	public Bitmap getModePorridgeCook() {
		if (null == modePorridgeCook) {
			modePorridgeCook = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_PORRIDGE_COOK);
		}
		return modePorridgeCook;
	}
	
	/**
	 * The field sits next to its getter and is cleared by setAllBitmapNull.
	 */
	private Bitmap powBitmap;
	public Bitmap getPowBitmap() {
		if (null == powBitmap) {
			powBitmap = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}
	private Bitmap closeBitmap;
	/**
	 * The path is built from the same constants as getPowBitmap, but the result is cached in its
	 * own field. The two getters therefore load and hold their bitmaps independently of each
	 * other.
	 */
	public Bitmap getCloseBitmap() {
		if (null == closeBitmap) {
			closeBitmap = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return closeBitmap;
	}
	
	private Bitmap offlineBitmap;
	/**
	 * This is the only getter that reads from Constan.PUBLIC_IMG_PATH instead of the cooking image
	 * folder.
	 */
	public Bitmap getOfflineBitmap() {
		if (null == offlineBitmap) {
			offlineBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	public Context getContext() {
		return context;
	}

	public String getPluginPath() {
		return pluginPath;
	}
	
	/**
	 * Only references are dropped here; no bitmap is recycled. Callers that already hold a
	 * returned object keep it, and the next getter call for a cleared field reads the file again.
	 * The start/cancel button images and the fault images are left in place, so their getters keep
	 * returning the cached objects.
	 */
	public void setAllBitmapNull(){
		bgGray = null;
		bgCook = null;
		bgOffline = null;
		modeStanderdCook = null;
		modeEliteCook = null;
		modeStayWarm = null;
		modeCake = null;
		modeFastCook = null;
		modeFriedRice = null;
		modeSoup = null;
		modeYogurt = null;
		modeCongee = null;
		modeRewarm = null;
		modeGrains = null;
		modeBoilingCook = null;
		modePorridgeCook = null;
		
		modeStanderdCookClose = null;
		modeEliteCookClose = null;
		modeStayWarmClose = null;
		modeCakeClose = null;
		modeFastCookClose = null;
		modeFriedRiceClose = null;
		modeSoupClose = null;
		modeYogurtClose = null;
		modeCongeeClose = null;
		modeRewarmClose = null;
		modeGrainsClose = null;
		modeBoilingCookClose = null;
		modePorridgeCookClose = null;
		
		powBitmap = null;
		closeBitmap = null;
		offlineBitmap = null;
	}
	
	/**
	 * The closed-state getters repeat the lazy pattern. Each reads its own *_CLOSE constant, which
	 * keeps open and closed images in separate cache slots.
	 */
	public Bitmap getModeStanderdCookClose() {
		if (null == modeStanderdCookClose) {
			modeStanderdCookClose = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_STANDERD_COOK_CLOSE);
		}
		return modeStanderdCookClose;
	}
	
	public Bitmap getModeEliteCookClose() {
		if (null == modeEliteCookClose) {
			modeEliteCookClose = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_ELITE_COOK_CLOSE);
		}
		return modeEliteCookClose;
	}
	
	public Bitmap getModeStayWarmClose() {
		if (null == modeStayWarmClose) {
			modeStayWarmClose = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_STAY_WARM_CLOSE);
		}
		return modeStayWarmClose;
	}
	
	public Bitmap getModeCakeClose() {
		if (null == modeCakeClose) {
			modeCakeClose = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_CAKE_CLOSE);
		}
		return modeCakeClose;
	}
	
	public Bitmap getModeFastCookClose() {
		if (null == modeFastCookClose) {
			modeFastCookClose = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_FAST_COOK_CLOSE);
		}
		return modeFastCookClose;
	}
	
	public Bitmap getModeFriedRiceClose() {
		if (null == modeFriedRiceClose) {
			modeFriedRiceClose = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_FRIEDRICE_CLOSE);
		}
		return modeFriedRiceClose;
	}
	
	public Bitmap getModeSoupClose() {
		if (null == modeSoupClose) {
			modeSoupClose = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_SOUP_CLOSE);
		}
		return modeSoupClose;
	}
	
	public Bitmap getModeYogurtClose() {
		if (null == modeYogurtClose) {
			modeYogurtClose = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_YOGURT_CLOSE);
		}
		return modeYogurtClose;
	}
	
	public Bitmap getModeCongeeClose() {
		if (null == modeCongeeClose) {
			modeCongeeClose = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_CONGEE_CLOSE);
		}
		return modeCongeeClose;
	}
	
	public Bitmap getModeRewarmClose() {
		if (null == modeRewarmClose) {
			modeRewarmClose = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_REWARM_CLOSE);
		}
		return modeRewarmClose;
	}
	
	public Bitmap getModeGrainsClose() {
		if (null == modeGrainsClose) {
			modeGrainsClose = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_GRAINS_CLOSE);
		}
		return modeGrainsClose;
	}
	
	public Bitmap getModeBoilingCookClose() {
		if (null == modeBoilingCookClose) {
			modeBoilingCookClose = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_BOILING_COOK_CLOSE);
		}
		return modeBoilingCookClose;
	}
	
	public Bitmap getModePorridgeCookClose() {
		if (null == modePorridgeCookClose) {
			modePorridgeCookClose = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_PORRIDGE_COOK_CLOSE);
		}
		return modePorridgeCookClose;
	}
	/**
	 * The start and cancel button images come in Zh and En pairs, each with its own file constant
	 * and field. This class does not pick a language, so the caller decides which getter to use.
	 */
	public Bitmap getImgBtnStartZh() {
		if (null == imgBtnStartZh) {
			imgBtnStartZh = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BTN_START);
		}
		return imgBtnStartZh;
	}
	public Bitmap getImgBtnCancelZh() {
		if (null == imgBtnCancelZh) {
			imgBtnCancelZh = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BTN_CANCEL);
		}
		return imgBtnCancelZh;
	}
	public Bitmap getImgBtnStartEn() {
		if (null == imgBtnStartEn) {
			imgBtnStartEn = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BTN_START_EN);
		}
		return imgBtnStartEn;
	}
	public Bitmap getImgBtnCancelEn() {
		if (null == imgBtnCancelEn) {
			imgBtnCancelEn = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BTN_CANCEL_EN);
		}
		return imgBtnCancelEn;
	}
	/**
	 * These fields are declared after the getters that use them, which Java allows.
	 * setAllBitmapNull does not reset them.
	 */
	private Bitmap imgBtnStartZh;
	private Bitmap imgBtnCancelZh;
	private Bitmap imgBtnStartEn;
	private Bitmap imgBtnCancelEn;
	/**
	 * The fault-image getters read from the cooking folder like the mode images. Apart from the
	 * no-pot image, each has a single file with no language variant.
	 */
	public Bitmap getImgNoPot() {
		if (null == imgNoPot) {
			imgNoPot = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_NO_POT);
		}
		return imgNoPot;
	}
	public Bitmap getImgSocketWrong() {
		if (null == imgSocketWrong) {
			imgSocketWrong = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_SOCKET_WRONG);
		}
		return imgSocketWrong;
	}
	public Bitmap getImgScreenSocketWrong() {
		if (null == imgScreenSocketWrong) {
			imgScreenSocketWrong = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_SCREEN_SOCKET_WRONG);
		}
		return imgScreenSocketWrong;
	}
	/**
	 * Read from a separate BG_NO_POT_EN file and cached apart from imgNoPot, so both languages can
	 * be held at once.
	 */
	public Bitmap getImgNoPotEn() {
		if (null == imgNoPotEn) {
			imgNoPotEn = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_NO_POT_EN);
		}
		return imgNoPotEn;
	}
	public Bitmap getImgBottomOver() {
		if (null == imgBottomOver) {
			imgBottomOver = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_BOTTOM_OVER);
		}
		return imgBottomOver;
	}
	/**
	 * Reads its own BG_IGBT_OVERTEMP file into a separate slot from imgIGBTShortout.
	 */
	public Bitmap getImgIGBTOverTemp() {
		if (null == imgIGBTOverTemp) {
			imgIGBTOverTemp = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_IGBT_OVERTEMP);
		}
		return imgIGBTOverTemp;
	}
	public Bitmap getImgBottomShortout() {
		if (null == imgBottomShortout) {
			imgBottomShortout = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_BOTTOM_SHORTOUT);
		}
		return imgBottomShortout;
	}
	public Bitmap getImgTopShortout() {
		if (null == imgTopShortout) {
			imgTopShortout = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_TOP_SHORTOUT);
		}
		return imgTopShortout;
	}
	public Bitmap getImgIGBTShortout() {
		if (null == imgIGBTShortout) {
			imgIGBTShortout = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_IGBT_SHORTOUT);
		}
		return imgIGBTShortout;
	}
	/**
	 * The high and low protection images use distinct constants and fields and are loaded
	 * independently.
	 */
	public Bitmap getImgHighElectric() {
		if (null == imgHighElectric) {
			imgHighElectric = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_HIGH_ELECTRIC_PROTECTED);
		}
		return imgHighElectric;
	}
	public Bitmap getImgLowElectric() {
		if (null == imgLowElectric) {
			imgLowElectric = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_LOW_ELECTRIC_PROTECTED);
		}
		return imgLowElectric;
	}
	/**
	 * This is the last fault image and follows the same read-once pattern. A null load result is
	 * again retried on the next call.
	 */
	public Bitmap getImgMoreWrong() {
		if (null == imgMoreWrong) {
			imgMoreWrong = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH + Constan.BG_MOREWRONG);
		}
		return imgMoreWrong;
	}
}
