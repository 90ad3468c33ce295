/*
 * Loads the plugin's images from files under a root directory and caches each image in its own
 * field. Each getter builds a path from pluginPath, a folder constant from Constan and a file
 * name. It passes that path to util.getImageFromPath on the first call and keeps the result, so
 * later calls return the cached object. The four background images are wrapped as BitmapDrawable,
 * while the mode, power, offline and fault-code images stay as Bitmap. setAllBitmapNull clears
 * every cache, so the next getter call reads the file again.
 */
package com.talveren_828104;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片加载工具类
 */
public class BitmapUtil {
	/**
	 * Set by the constructor; no method shown here reads it.
	 */
	Context context;
	/**
	 * Prepended directly to every image path, and the folder constants start with a slash, so
	 * "/data/p" gives "/data/p/Plugins/828104/images/closebg.png".
	 */
	String pluginPath;

	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}

	//关闭状态
	private Drawable closebgmap;
	/**
	 * Any exception while loading is swallowed, which leaves the field null. This call then
	 * returns null, and the next call tries the load again.
	 */
	public Drawable getCloseBgmap() {
		if (closebgmap == null) {
	        try {
	        	Bitmap bmp = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.BG_CLOSE_IMG_PATH);
				closebgmap = new BitmapDrawable(bmp);  
			} catch (Exception e) {
			}
		}
		return closebgmap;
	}
	//优
	private Drawable bgGOOD;
	/**
	 * Handles exceptions the same way as getCloseBgmap, returning null if loading threw.
	 */
	public Drawable getBgGOOD() {
		if (bgGOOD == null) {
	        try {
	        	Bitmap bmp = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.BG_GOOD_IMG_PATH);
				bgGOOD = new BitmapDrawable(bmp);
			} catch (Exception e) {
			}
		}
		return bgGOOD;
	}
	//中
	private Drawable bgNORMAL;
	/**
	 * There is no try/catch here, unlike the two getters above, so an exception from loading or
	 * wrapping reaches the caller.
	 */
	public Drawable getBgNORMAL() {
		if (bgNORMAL == null) {
			Bitmap bmp = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.BG_NORMAL_IMG_PATH);
			bgNORMAL = new BitmapDrawable(bmp);
		}
		return bgNORMAL;
	}
	//差
	private Drawable bgBAD;
	public Drawable getBgBAD() {
		if (bgBAD == null) {
			Bitmap bmp = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.BG_BAD_IMG_PATH);
			bgBAD = new BitmapDrawable(bmp);
		}
		return bgBAD;
	}
	
	
	//auto
	private Bitmap modeAUTO;
	/**
	 * Caches the raw Bitmap without wrapping it; if the loader gives back null, the field stays
	 * null and each call repeats the load.
	 */
	public Bitmap getModeAUTO() {
		if (modeAUTO == null) {
			modeAUTO = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}
	//sleep
	private Bitmap modeSLEEP;
	public Bitmap getModeSLEEP() {
		if (modeSLEEP == null) {
	        modeSLEEP = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.MODE_SLEEP_IMG_PATH);
		}
		return modeSLEEP;
	}
	//manual
	private Bitmap modeMANUAL;
	public Bitmap getModeMANUAL() {
		if (modeMANUAL == null) {
	        modeMANUAL = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.MODE_MANUAL_IMG_PATH);
		}
		return modeMANUAL;
	}

	//开机按钮
	private Bitmap powBitmap;
	/**
	 * The power and offline images are read from the shared PUBLIC_IMG_PATH folder rather than the
	 * plugin's own folder.
	 */
	public Bitmap getPowBitmap() {
		if (powBitmap == null) {
	        powBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}
	
	//关机按钮
	private Bitmap closeBitmap;
	public Bitmap getCloseBitmap() {
		if (closeBitmap == null) {
			closeBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	
	//offline
	private Bitmap offlineBitmap;
	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null) {
			offlineBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	
	//E3
	private Bitmap E3Bitmap;
	/**
	 * The fault-code getters from here on read the plugin folder and use the same load-once
	 * pattern.
	 */
	public Bitmap getE3Bitmap() {
		if (E3Bitmap == null) {
			E3Bitmap = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.ERR_E3_IMG_PATH);
		}
		return E3Bitmap;
	}
	//E4
	private Bitmap E4Bitmap;
	public Bitmap getE4Bitmap() {
		if (E4Bitmap == null) {
			E4Bitmap = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.ERR_E4_IMG_PATH);
		}
		return E4Bitmap;
	}
	//E5
	private Bitmap E5Bitmap;
	public Bitmap getE5Bitmap() {
		if (E5Bitmap == null) {
			E5Bitmap = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.ERR_E5_IMG_PATH);
		}
		return E5Bitmap;
	}
	//E6
	private Bitmap E6Bitmap;
	public Bitmap getE6Bitmap() {
		if (E6Bitmap == null) {
			E6Bitmap = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.ERR_E6_IMG_PATH);
		}
		return E6Bitmap;
	}
	//H0
	private Bitmap H0Bitmap;
	public Bitmap getH0Bitmap() {
		if (H0Bitmap == null) {
			H0Bitmap = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.ERR_H0_IMG_PATH);
		}
		return H0Bitmap;
	}
	//H8
	private Bitmap H8Bitmap;
	public Bitmap getH8Bitmap() {
		if (H8Bitmap == null) {
			H8Bitmap = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.ERR_H8_IMG_PATH);
		}
		return H8Bitmap;
	}
	//L3
	private Bitmap L3Bitmap;
	public Bitmap getL3Bitmap() {
		if (L3Bitmap == null) {
			L3Bitmap = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.ERR_L3_IMG_PATH);
		}
		return L3Bitmap;
	}
	//F1
	private Bitmap F1Bitmap;
	public Bitmap getF1Bitmap() {
		if (F1Bitmap == null) {
			F1Bitmap = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.ERR_F1_IMG_PATH);
		}
		return F1Bitmap;
	}
	
	/**
	 * 设置所有图片对象为null
	 */
	public void setAllBitmapNull() {
		// Only the references are dropped and no bitmap is recycled here; each getter reloads its
		// file on its next call.
		bgGOOD = null;
		bgNORMAL = null;
		bgBAD = null;
		closebgmap = null;

		modeAUTO = null;
		modeSLEEP = null;
		modeMANUAL = null;
		
		powBitmap = null;
		closeBitmap = null;
		offlineBitmap = null;
		
		E3Bitmap = null;
		E4Bitmap = null;
		E5Bitmap = null;
		E6Bitmap = null;
		H0Bitmap = null;
		H8Bitmap = null;
		L3Bitmap = null;
		F1Bitmap = null;
	}
}
