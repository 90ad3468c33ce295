/*
 * Loads the plugin's background Drawables and mode-icon Bitmaps on first request and keeps them in
 * fields, so later calls reuse the same object. Each path is pluginPath, then a folder constant,
 * then a file name from Constan, and the image comes from util.getImageFromPath. setAllBitmapNull
 * drops some of these references, so the matching getters load again on their next call.
 */
package com.talveren_828301;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	Context context;
	private Drawable bgGray;
	private Drawable bgWork;
	private Drawable bgOffline;

	private Bitmap modeMakeWat;
	private Bitmap modeWashWat;
	private Bitmap modeWaitWork;
	private Bitmap modeWaterFull;
	private Bitmap estateImage;
	private Bitmap modeReset;
	private Bitmap offlineBitmap;
	/**
	 * Prefix for every image path; for example "/data/p" gives
	 * "/data/p/Plugins/828301/images/index_blueBG.png" for the work background.
	 */
	String pluginPath;

	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}

	/**
	 * Only this getter catches load exceptions; on failure bgGray stays null, null is returned,
	 * and the next call tries again.
	 */
	public Drawable getBgGray() {
		if(bgGray == null){
			try {
				bgGray = new BitmapDrawable(
						util.getImageFromPath(pluginPath
								+ Constan.WATER_IMG_PATH + Constan.BG_GRAY));
			} catch (Exception e) {
			}
			
		}
		return bgGray;
	}

	/**
	 * A new BitmapDrawable object is never null, so the field stays set after the first call even
	 * if the loaded Bitmap was null.
	 */
	public Drawable getBgWork() {
		if(bgWork == null){
			bgWork = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.WATER_IMG_PATH + Constan.BG_NORMALWORK));
		}
		return bgWork;
	}

	public Drawable getBgOffline() {
		if(bgOffline == null){
			bgOffline = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.WATER_IMG_PATH + Constan.BG_OFFLINE));
		}
		return bgOffline;
	}

	/**
	 * The Bitmap getters keep a null result as null, so a load that returned null is tried again
	 * on each call.
	 */
	public Bitmap getEstateImage() {
		if(estateImage == null){
		estateImage = util.getImageFromPath(pluginPath + Constan.WATER_IMG_PATH
				+ Constan.ESTATE_WARNING);
		}
		return estateImage;
	}

	public Bitmap getModeMakeWat() {
		if(modeMakeWat == null){
		modeMakeWat = util.getImageFromPath(pluginPath + Constan.WATER_IMG_PATH
				+ Constan.MODE_MAKEWAT);
		}
		return modeMakeWat;
	}

	public Bitmap getModeWaterFull() {
		if(modeWaterFull == null){
		modeWaterFull = util.getImageFromPath(pluginPath
				+ Constan.WATER_IMG_PATH + Constan.MODE_WATER_FULL);
		}
		return modeWaterFull;
	}

	public Bitmap getModeReset() {
		if(modeReset == null){
		modeReset = util.getImageFromPath(pluginPath + Constan.WATER_IMG_PATH
				+ Constan.MODE_RESET);
		}
		return modeReset;
	}

	public Bitmap getModeWaitWork() {
		if(modeWaitWork == null){
		modeWaitWork = util.getImageFromPath(pluginPath
				+ Constan.WATER_IMG_PATH + Constan.MODE_DAIJI);
		}
		return modeWaitWork;
	}

	public Bitmap getModeWashWat() {
		if(modeWashWat == null){
		modeWashWat = util.getImageFromPath(pluginPath
					+ Constan.WATER_IMG_PATH + Constan.MODE_CHONGXI);
		}
		return modeWashWat;
	}
	
	public Bitmap getOfflineBitmap() {
		if(offlineBitmap == null){
		offlineBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}

	/**
	 * Keeps modeWaterFull, modeReset and offlineBitmap; only the seven cleared fields load again
	 * through their getters.
	 */
	public void setAllBitmapNull(){
		bgGray=null;
		bgOffline = null;
		bgWork = null;
		modeMakeWat = null;
		modeWaitWork=null;
		modeWashWat = null;
		estateImage = null;
	}
}
