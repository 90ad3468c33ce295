/*
 * Lazily loads and caches the cooking plugin's image resources: fault screens, localized
 * start/cancel buttons, cooking-mode icons, backgrounds and power/offline images. Each getter
 * builds a path from pluginPath plus a folder constant and a file-name constant, loads it through
 * util.getImageFromPath on first use, and returns the cached object afterwards. The background
 * Drawables live in static fields shared by every instance, while the Bitmaps are per instance.
 * setAllBitmapNull drops a subset of these references so that the next getter call loads the file
 * again.
 */
package com.talveren_828402;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

/**
 * The constructor only stores its arguments, so creating an instance does no file I/O; every image
 * is read on demand by its getter.
 */
public class BitmapUtil {
	/**
	 * Returned by getContext; the Drawable getters do not use this field and resolve resources
	 * through the Context passed to each call.
	 */
	Context context;
	/**
	 * Static, so the first instance to load it fixes the image for all instances, even one built
	 * with a different pluginPath, until setAllBitmapNull clears it.
	 */
	private static Drawable bgGray;

	/**
	 * Prepended by plain string concatenation with no separator added, so the folder constants
	 * must line up with however this value ends.
	 */
	String pluginPath;

	private static Drawable bgCook;

	private static Drawable bgOffline;

	private static Drawable bgErrorView;
	
	/**
	 * Read and filled only by getImgBottomOver further down; it keeps its cached value across
	 * setAllBitmapNull.
	 */
	private Bitmap imgBottomOver=null; //炉盘过温
	/**
	 * Same lazy pattern as every Bitmap getter here: the first call loads the file and stores it,
	 * and later calls return that same object. If the load yields null, the field stays null and
	 * the next call tries again. There is no try/catch, so an exception from the loader reaches
	 * the caller.
	 */
	public Bitmap getImgMoreWrong() {
		if (imgMoreWrong == null) {
			imgMoreWrong = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
					+ Constan.BG_MOREWRONG);
		}
		return imgMoreWrong;
	}

	public Bitmap getImgLowElectric() {
		if (imgLowElectric == null) {
			imgLowElectric = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
					+ Constan.BG_LOW_ELECTRIC_PROTECTED);
		}
		return imgLowElectric;
	}

	public Bitmap getImgHighElectric() {
		if (imgHighElectric == null) {
			imgHighElectric = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
					+ Constan.BG_HIGH_ELECTRIC_PROTECTED);
		}
		return imgHighElectric;
	}

	/**
	 * Declared after the getters that use them; Java allows this because instance fields are
	 * resolved for the whole class body, not in textual order.
	 */
	private Bitmap imgMoreWrong=null;
	private Bitmap imgLowElectric=null;
	private Bitmap imgHighElectric=null;
	
	/**
	 * The fault-image fields in this block are not listed in setAllBitmapNull, so once loaded they
	 * stay cached for the instance's lifetime.
	 */
	private Bitmap imgIGBTShortout; //驱动板igbt干路短路
	public Bitmap getImgIGBTShortout() {
		if (imgIGBTShortout == null) {
			imgIGBTShortout = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
					+ Constan.BG_IGBT_SHORTOUT);
		}
		return imgIGBTShortout;
	}
	public Bitmap getImgTopShortout() {
		if (imgTopShortout == null) {
			imgTopShortout = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
					+ Constan.BG_TOP_SHORTOUT);
		}
		return imgTopShortout;
	}
	public Bitmap getImgBottomShortout() {
		if (imgBottomShortout == null) {
			imgBottomShortout = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
					+ Constan.BG_BOTTOM_SHORTOUT);
		}
		return imgBottomShortout;
	}
	private Bitmap imgTopShortout; //上管短路
	private Bitmap imgBottomShortout; //下管短路
	
	private Bitmap imgIGBTOverTemp; //驱动板igbt干路过温
	public Bitmap getImgIGBTOverTemp() {
		if (imgIGBTOverTemp == null) {
			imgIGBTOverTemp = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
					+ Constan.BG_IGBT_OVERTEMP);
		}
		return imgIGBTOverTemp;
	}


	 /**
	  * Backs the field declared near the top of the class; lazy loading and retry on null work as
	  * in getImgMoreWrong.
	  */
	 public Bitmap getImgBottomOver() {
			if (imgBottomOver == null) {
				imgBottomOver = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
						+ Constan.BG_BOTTOM_OVER);
			}
			return imgBottomOver;
		}
	

	/**
	 * The no-pot image exists in two language variants (this one and imgNoPotEn); this class does
	 * not choose between them, so the caller picks the getter.
	 */
	private Bitmap imgNoPot=null; //无锅
	 public Bitmap getImgNoPot() {
		if (imgNoPot == null) {
			imgNoPot = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
					+ Constan.BG_NO_POT);
		}
		return imgNoPot;
	}

	 /**
	  * Loaded from BG_SOCKET_WRONG; the screen-cable variant below uses a separate constant and
	  * field, so the two are cached independently.
	  */
	 private Bitmap imgSocketWrong=null; //两路线圈的插座插反
	public Bitmap getImgSocketWrong() {
		if (imgSocketWrong == null) {
			imgSocketWrong = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
					+ Constan.BG_SOCKET_WRONG);
		}
		return imgSocketWrong;
	}
	
	private Bitmap imgScreenSocketWrong=null; //两路线圈的屏排反插座插反
	public Bitmap getImgScreenSocketWrong() {
		if (imgScreenSocketWrong == null) {
			imgScreenSocketWrong = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
					+ Constan.BG_SCREEN_SOCKET_WRONG);
		}
		return imgScreenSocketWrong;
	}


	/**
	 * Static like the other Drawables and filled only by getBtnBackground; setAllBitmapNull does
	 * not clear it.
	 */
	private static Drawable imgBtnBackground;
	

	private Bitmap imgNoPotEn=null; //无锅英文
	 public Bitmap getImgNoPotEn() {
		if (imgNoPotEn == null) {
			imgNoPotEn = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
					+ Constan.BG_NO_POT_EN);
		}
		return imgNoPotEn;
	}
	/**
	 * Start and cancel buttons come in Chinese and English pairs, each with its own field, so
	 * showing both languages means loading four files.
	 */
	private Bitmap imgBtnStartZh=null; //开始中文
	 private Bitmap imgBtnCancelZh=null;
	 
	 public Bitmap getImgBtnStartZh() {
			if (imgBtnStartZh == null) {
				imgBtnStartZh = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
						+ Constan.BTN_START);
			}
			return imgBtnStartZh;
		}

		public Bitmap getImgBtnCancelZh() {
			if (imgBtnCancelZh == null) {
				imgBtnCancelZh = util.getImageFromPath(pluginPath
						+ Constan.COOKING_IMG_PATH + Constan.BTN_CANCEL);
			}
			return imgBtnCancelZh;
		}


	 private Bitmap imgBtnStartEn=null; //开始英文
	 private Bitmap imgBtnCancelEn=null;
	public Bitmap getImgBtnStartEn() {
		if (imgBtnStartEn == null) {
			imgBtnStartEn = util.getImageFromPath(pluginPath + Constan.COOKING_IMG_PATH
					+ Constan.BTN_START_EN);
		}
		return imgBtnStartEn;
	}

	public Bitmap getImgBtnCancelEn() {
		if (imgBtnCancelEn == null) {
			imgBtnCancelEn = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BTN_CANCEL_EN);
		}
		return imgBtnCancelEn;
	}

	
	/**
	 * Neither argument is checked here; a null pluginPath would only show up later, inside a
	 * getter's path concatenation.
	 */
	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}
	
	
	
	/**
	 * Wraps the loaded Bitmap in a BitmapDrawable built with the caller's Resources and stores it
	 * in a static field. Any exception is caught and ignored, leaving bgGray null so the method
	 * returns null and retries on the next call.
	 */
	public Drawable getBgGray(Context context) {
		if (bgGray == null) {
			try {
				bgGray = new BitmapDrawable(context.getResources(),
						util.getImageFromPath(pluginPath
								+ Constan.COOKING_IMG_PATH + Constan.BG_GRAY));
			} catch (Exception e) {
			}
		}
		return bgGray;

	}
	/**
	 * The file comes from BTN_BACK; failure handling matches getBgGray, so a failed load returns
	 * null and the next call tries again.
	 */
	public Drawable getBtnBackground(Context context) {
		if (imgBtnBackground == null) {
			try {
				imgBtnBackground = new BitmapDrawable(context.getResources(),
						util.getImageFromPath(pluginPath
								+ Constan.COOKING_IMG_PATH + Constan.BTN_BACK));
			} catch (Exception e) {
			}
		}
		return imgBtnBackground;

	}
	/**
	 * Same static, catch-and-retry scheme as getBgGray, using the BG_NORMALWORK file.
	 */
	public Drawable getBgCook(Context context) {
		if (bgCook == null) {
			try {
				bgCook = new BitmapDrawable(context.getResources(),
						util.getImageFromPath(pluginPath
								+ Constan.COOKING_IMG_PATH
								+ Constan.BG_NORMALWORK));
			} catch (Exception e) {
			}
		}
		return bgCook;
	}


	/**
	 * Same scheme again with the BG_OFFLINE file; setAllBitmapNull clears it together with the
	 * other static backgrounds.
	 */
	public Drawable getBgOffline(Context context) {
		if (bgOffline == null) {
			try {
				bgOffline = new BitmapDrawable(context.getResources(),
						util.getImageFromPath(pluginPath
								+ Constan.COOKING_IMG_PATH
								+ Constan.BG_OFFLINE));
			} catch (Exception e) {
			}
		}
		return bgOffline;
	}
	/**
	 * Unlike the other Drawable getters, this one logs both the creation attempt and any caught
	 * exception under the plugin's log tag before returning the possibly null cached value.
	 */
	public Drawable getBgError(Context context) {
		if (bgErrorView == null) {
			Log.i("Plugin_828402","BitmapUtil.java-getOffViewBg()--创建故障界面背景图片对象");
			try {
				bgErrorView = new BitmapDrawable(context.getResources(),
						util.getImageFromPath(pluginPath
								+ Constan.COOKING_IMG_PATH
								+ Constan.BG_ERROR_VIEW));
			} catch (Exception e) {
				Log.i("Plugin_828402","BitmapUtil.java-getErrorViewBg()--异常："+e);
			}
		}
		return bgErrorView;
	}

	
	
	/**
	 * Filled from ERROR_IMIG_PATH by getErrorBitmap; not among the fields reset by
	 * setAllBitmapNull.
	 */
	private Bitmap errorBitmap;

	public Bitmap getErrorBitmap() {
		if (errorBitmap == null) {
			errorBitmap = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.ERROR_IMIG_PATH);
		}
		return errorBitmap;
	}

	
	/**
	 * Each cooking mode has two images, one from its BG_ constant and one from the matching _CLOSE
	 * constant, held in separate fields so either can be reloaded on its own.
	 */
	private Bitmap modeStanderdCook;
	public Bitmap getModeStanderdCook() {
		if (modeStanderdCook == null) {
			modeStanderdCook = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_STANDERD_COOK);
		
		}
		return modeStanderdCook;		
	}

	private Bitmap modeEliteCook;
	public Bitmap getModeEliteCook() {
		if (modeEliteCook == null) {
			modeEliteCook = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_ELITE_COOK);
		}
		return modeEliteCook;
	}

	private Bitmap modeStayWarm;
	public Bitmap getModeStayWarm() {
		if (modeStayWarm == null) {
			modeStayWarm = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_STAY_WARM);
		}
		return modeStayWarm;
	}

	private Bitmap modeCake;
	public Bitmap getModeCake() {
		if (modeCake == null) {
			modeCake = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_CAKE);
		}
		return modeCake;
	}

	private Bitmap modeFastCook;
	public Bitmap getModeFastCook() {
		if (modeFastCook == null) {
			modeFastCook = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_FAST_COOK);
		}
		return modeFastCook;
	}

	private Bitmap modeFriedRice;// 煎炒
	public Bitmap getModeFriedRice() {
		if (modeFriedRice == null) {
			modeFriedRice = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_FRIEDRICE);
		}
		return modeFriedRice;
	}

	private Bitmap modeSoup;// 煲汤
	public Bitmap getModeSoup() {
		if (modeSoup == null) {
			modeSoup = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_SOUP);
		}
		return modeSoup;
	}

	private Bitmap modeYogurt;// 酸奶
	public Bitmap getModeYogurt() {
		if (modeYogurt == null) {
			modeYogurt = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_YOGURT);
		}
		return modeYogurt;
	}

	private Bitmap modeCongee;// 煮粥
	public Bitmap getModeCongee() {
		if (modeCongee == null) {
			modeCongee = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_CONGEE);
		}
		return modeCongee;
	}

	private Bitmap modeRewarm;// 加热
	public Bitmap getModeRewarm() {
		if (modeRewarm == null) {
			modeRewarm = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_REWARM);
		}
		return modeRewarm;
	}

	private Bitmap modeGrains;// 杂粮
	public Bitmap getModeGrains() {
		if (modeGrains == null) {
			modeGrains = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_GRAINS);
		}
		return modeGrains;
	}

	private Bitmap modeBoilingCook;// 滚煮
	public Bitmap getModeBoilingCook() {
		if (modeBoilingCook == null) {
			modeBoilingCook = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_BOILING_COOK);
		}
		return modeBoilingCook;
	}

	private Bitmap modePorridgeCook;// 粥煮
	public Bitmap getModePorridgeCook() {
		if (modePorridgeCook == null) {
			modePorridgeCook = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_PORRIDGE_COOK);
		}
		return modePorridgeCook;
	}

	private Bitmap modeBabyZhou;// 宝宝粥
	public Bitmap getModeBabyZhou() {
		if (modeBabyZhou == null) {
			modeBabyZhou = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_BabyZhou);
		}
		return modeBabyZhou;
	}

	private Bitmap modeGermination;// 发芽饭
	public Bitmap getModeGermination() {
		if (modeGermination == null) {
			modeGermination = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_FAYAFAN);
		}
		return modeGermination;
	}
	
	/**
	 * The _CLOSE images start here, one per mode above, with the same lazy load and retry on null.
	 */
	private Bitmap modeStanderdCookClose;
	public Bitmap getModeStanderdCookClose() {
		if (modeStanderdCookClose == null) {
			modeStanderdCookClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_STANDERD_COOK_CLOSE);
		}
		return modeStanderdCookClose;
	}

	private Bitmap modeEliteCookClose;
	public Bitmap getModeEliteCookClose() {
		if (modeEliteCookClose == null) {
			modeEliteCookClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_ELITE_COOK_CLOSE);
		}
		return modeEliteCookClose;
	}

	private Bitmap modeStayWarmClose;
	public Bitmap getModeStayWarmClose() {
		if (modeStayWarmClose == null) {
			modeStayWarmClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_STAY_WARM_CLOSE);
		}
		return modeStayWarmClose;
	}

	private Bitmap modeCakeClose;
	public Bitmap getModeCakeClose() {
		if (modeCakeClose == null) {
			modeCakeClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_CAKE_CLOSE);
		}
		return modeCakeClose;
	}

	private Bitmap modeFastCookClose;
	public Bitmap getModeFastCookClose() {
		if (modeFastCookClose == null) {
			modeFastCookClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_FAST_COOK_CLOSE);
		}
		return modeFastCookClose;
	}

	private Bitmap modeFriedRiceClose;// 煎炒
	public Bitmap getModeFriedRiceClose() {
		if (modeFriedRiceClose == null) {
			modeFriedRiceClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_FRIEDRICE_CLOSE);
		}
		return modeFriedRiceClose;
	}

	private Bitmap modeSoupClose;// 煲汤
	public Bitmap getModeSoupClose() {
		if (modeSoupClose == null) {
			modeSoupClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_SOUP_CLOSE);
		}
		return modeSoupClose;
	}

	private Bitmap modeYogurtClose;// 酸奶
	public Bitmap getModeYogurtClose() {
		if (modeYogurtClose == null) {
			modeYogurtClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_YOGURT_CLOSE);
		}
		return modeYogurtClose;
	}

	private Bitmap modeCongeeClose;// 煮粥
	public Bitmap getModeCongeeClose() {
		if (modeCongeeClose == null) {
			modeCongeeClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_CONGEE_CLOSE);
		}
		return modeCongeeClose;
	}

	private Bitmap modeRewarmClose;// 加热
	public Bitmap getModeRewarmClose() {
		if (modeRewarmClose == null) {
			modeRewarmClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_REWARM_CLOSE);
		}
		return modeRewarmClose;
	}

	private Bitmap modeGrainsClose;// 杂粮
	public Bitmap getModeGrainsClose() {
		if (modeGrainsClose == null) {
			modeGrainsClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_GRAINS_CLOSE);
		}
		return modeGrainsClose;
	}

	private Bitmap modeBoilingCookClose;// 滚煮
	public Bitmap getModeBoilingCookClose() {
		if (modeBoilingCookClose == null) {
			modeBoilingCookClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH
					+ Constan.BG_BOILING_COOK_CLOSE);
		}
		return modeBoilingCookClose;
	}

	private Bitmap modePorridgeCookClose;// 粥煮
	public Bitmap getModePorridgeCookClose() {
		if (modePorridgeCookClose == null) {
			modePorridgeCookClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH
					+ Constan.BG_PORRIDGE_COOK_CLOSE);
		}
		return modePorridgeCookClose;
	}

	/**
	 * Loaded from BG_BabyZhou_CLOSE, the counterpart of the BG_BabyZhou image used by
	 * getModeBabyZhou.
	 */
	private Bitmap modeBabyZhouClose;// 宝宝粥
	public Bitmap getModeBabyZhouClose() {
		if (modeBabyZhouClose == null) {
			modeBabyZhouClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_BabyZhou_CLOSE);
		}
		return modeBabyZhouClose;
	}

	private Bitmap modeGerminationClose;// 发芽饭
	public Bitmap getModeGerminationClose() {
		if (modeGerminationClose == null) {
			modeGerminationClose = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.BG_FAYAFAN_CLOSE);
		}
		return modeGerminationClose;
	}
	
	/**
	 * These three are cleared by setAllBitmapNull, so a call to any of their getters after a reset
	 * reads the file again.
	 */
	private Bitmap powBitmap;

	private Bitmap closeBitmap;

	private Bitmap offlineBitmap;

	public Bitmap getPowBitmap() {
		if (powBitmap == null) {
			powBitmap = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}

		return powBitmap;
	}

	public Bitmap getCloseBitmap() {
		if (closeBitmap == null) {
			closeBitmap = util.getImageFromPath(pluginPath
					+ Constan.COOKING_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}

		return closeBitmap;
	}

	/**
	 * The only getter here that reads from PUBLIC_IMG_PATH instead of COOKING_IMG_PATH, so its
	 * file sits in a different folder under pluginPath.
	 */
	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null) {
			offlineBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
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
	 * Only drops references so that the next getter call reloads the file; it does not touch the
	 * Bitmaps themselves, and a caller still holding one keeps a usable object. The fault, button
	 * and errorBitmap fields and imgBtnBackground are not reset.
	 */
	public void setAllBitmapNull(){
		// These four are static, so clearing them here forces a reload for every instance, not
		// just this one.
		bgGray = null;
		bgCook = null;
		bgOffline = null;
		bgErrorView = null;

		// Both the normal and _CLOSE mode bitmaps are reset; a mode field added later must be
		// added here too if it should reload after a reset.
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
		modeGermination = null;
		modeBabyZhou = null;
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
		modeGerminationClose = null;
		modeBabyZhouClose = null;
		// After this, getPowBitmap, getCloseBitmap and getOfflineBitmap load from disk again on
		// their next call.
		powBitmap = null;
		closeBitmap = null;
		offlineBitmap = null;
	}
}
