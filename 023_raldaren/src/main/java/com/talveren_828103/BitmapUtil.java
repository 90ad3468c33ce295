/*
 * Loads the plugin's background drawables and its mode, power, status and error-code bitmaps from
 * image files, building each path as pluginPath plus a folder constant plus a file name from
 * Constan. Every getter loads lazily: the first call reads the file through util.getImageFromPath,
 * and later calls return the cached object until setAllBitmapNull clears every cache. The four
 * background drawables are static, so all instances share them, while each instance keeps its own
 * bitmaps.
 */
package com.talveren_828103;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	Context context;
	/**
	 * Prefix for every image path; for example, with pluginPath P, getBgGOOD reads
	 * P/Plugins/828103/images/index_green.png.
	 */
	String pluginPath;

	public BitmapUtil(Context context, String pluginPath){
		this.context = context;
		this.pluginPath = pluginPath;
	}
	
	/**
	 * Because these are static, a drawable built by one instance is returned by every other
	 * instance, whatever that instance's own pluginPath, until setAllBitmapNull resets it.
	 */
	private static Drawable bgGOOD,bgNORMAL,bgBAD,closebgmap;
	private Bitmap modeAUTO,modeSLEEP,modeMANUAL,modeFAST,powBitmap,closeBitmap,offlineBitmap,E5Bitmap,E6Bitmap,H0Bitmap,H8Bitmap,L3Bitmap,problemBitmap;
	
	public Drawable getCloseBgmap(Context mContext) {
		if(closebgmap == null) {
			// Any exception while loading or wrapping is swallowed and the field stays null, so
			// this call returns null and the next call tries again.
			try {
				closebgmap = new BitmapDrawable(mContext.getResources(), util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.BG_CLOSE_IMG_PATH));
			} catch (Exception e) {
			}
		}
		return closebgmap;
	}
	
	public Drawable getBgGOOD(Context mContext) {
		if(bgGOOD == null) {
			try {
				bgGOOD = new BitmapDrawable(mContext.getResources(), util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.BG_GOOD_IMG_PATH));
			} catch (Exception e) {
			}
		}
		return bgGOOD;
	}
	
	public Drawable getBgNORMAL(Context mContext) {
		if(bgNORMAL == null) {
			try {
				bgNORMAL = new BitmapDrawable(mContext.getResources(), util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.BG_NORMAL_IMG_PATH));
			} catch (Exception e) {
			}
		}
		return bgNORMAL;
	}
	
	public Drawable getBgBAD(Context mContext) {
		if(bgBAD == null) {
			try {
				bgBAD = new BitmapDrawable(mContext.getResources(), util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.BG_BAD_IMG_PATH));
			} catch (Exception e) {
			}
		}
		return bgBAD;
	}
	
	public Bitmap getModeAUTO() {
		// Only a non-null result stays cached; if the loader returns null, each later call reads
		// the file again. Unlike the drawable getters, exceptions here reach the caller.
		if(modeAUTO == null) {
			modeAUTO = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}
	public Bitmap getModeSLEEP() {
		if(modeSLEEP == null) {
			modeSLEEP = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.MODE_SLEEP_IMG_PATH);
		}
		return modeSLEEP;
	}
	public Bitmap getModeMANUAL() {
		if(modeMANUAL == null) {
			modeMANUAL = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.MODE_MANUAL_IMG_PATH);
		}
		return modeMANUAL;
	}
	public Bitmap getModeFAST() {
		if(modeFAST == null) {
			modeFAST = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.MODE_FAST_IMG_PATH);
		}
		return modeFAST;
	}
	public Bitmap getPowBitmap() {
		if(powBitmap == null) {
			// The power, offline and filter-warning icons come from the shared public folder, not
			// the plugin folder.
			powBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}
	public Bitmap getCloseBitmap() {
		if(closeBitmap == null) {
			closeBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	public Bitmap getOfflineBitmap() {
		if(offlineBitmap == null) {
			offlineBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	public Bitmap getProblemBitmap() {
		if(problemBitmap == null) {
			problemBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.PROBLEM_TIPS_IMG_PATH);
		}
		return problemBitmap;
	}
	
	public Bitmap getE5Bitmap() {
		if(E5Bitmap == null) {
			E5Bitmap = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.ERR_E5_IMG_PATH);
		}
		return E5Bitmap;
	}
	
	public Bitmap getE6Bitmap() {
		if(E6Bitmap == null) {
			E6Bitmap = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.ERR_E6_IMG_PATH);
		}
		return E6Bitmap;
	}
	
	public Bitmap getH0Bitmap() {
		if(H0Bitmap == null) {
			H0Bitmap = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.ERR_H0_IMG_PATH);
		}
		return H0Bitmap;
	}
	
	public Bitmap getH8Bitmap() {
		if(H8Bitmap == null) {
			H8Bitmap = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.ERR_H8_IMG_PATH);
		}
		return H8Bitmap;
	}
	
	public Bitmap getL3Bitmap() {
		if(L3Bitmap == null) {
			L3Bitmap = util.getImageFromPath(pluginPath + Constan.AIRCLEAN_IMG_PATH + Constan.ERR_L3_IMG_PATH);
		}
		return L3Bitmap;
	}
	
	/**
	 * Drops every cached reference, the static drawables included, so the next getter call reloads
	 * from disk; it does not recycle the bitmaps.
	 */
	public void setAllBitmapNull() {
		bgGOOD = null;
		bgNORMAL = null;
		bgBAD = null;
		closebgmap = null;
		
		modeAUTO = null;
		modeSLEEP = null;
		modeMANUAL = null;
		modeFAST = null;
		powBitmap = null;
		closeBitmap = null;
		offlineBitmap = null;
		E5Bitmap = null;
		E6Bitmap = null;
		H0Bitmap = null;
		H8Bitmap = null;
		L3Bitmap = null;
		problemBitmap = null;
	}
}
