/*
 * Lazily loads and caches the plugin's images. Each getter joins pluginPath, a folder and a file
 * name from Constan, and loads the file through util.getImageFromPath on its first call. Later
 * calls return the cached object. The four background getters wrap the loaded Bitmap in a
 * BitmapDrawable, and the other getters return the Bitmap itself. setAllBitmapNull drops every
 * cached reference, so each getter loads its file again on its next call.
 */
package com.talveren_9000;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

	Context context;
	String pluginPath;
	/**
	 * Each cached field stays null until its getter first runs, and becomes null again after
	 * setAllBitmapNull.
	 */
	private Drawable bgGray,bgAUTO,bgBottom_HEAT,bgBottom_COOL;
	private Bitmap modeNormal,modeSave,modeFast;
	private Bitmap powBitmap;
	private  Bitmap txtUnitCBitmap,txtUnitFBitmap;
	private  Bitmap btnADD,btnDecrease;
	private  Bitmap closeBitmap;
	private  Bitmap offlineBitmap;
	private  Bitmap problemBitmap;
	
	/**
	 * Nothing is loaded here; pluginPath is stored and prepended to every image path later. For
	 * example, a pluginPath of "/p" makes getBgGray load
	 * "/p/Public/images/ac/head_mode_default_bg.png".
	 */
	public BitmapUtil(Context context, String pluginPath) {
		this.context=context;
		this.pluginPath=pluginPath;
	}

	public Drawable getBgGray() {
		// Only this getter catches exceptions. A failed load makes it return null, and because the
		// null check is the cache test, the next call tries to load again.
		if(bgGray==null)
		{
			try {
				bgGray=new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
				// loading failed; bgGray stays null
			}
		}
		return bgGray;
	}
	public Drawable getBg() {
		if(bgAUTO==null)
		{
			// Unlike the other backgrounds, this one is read from the HOT_WATER_IMG_PATH folder,
			// not PUBLIC_IMG_PATH.
			bgAUTO=new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.HOT_WATER_IMG_PATH+Constan.MODE_BG_IMG_PATH));
		}
		return bgAUTO;
	}
	public Drawable getBgBottom_HEAT() {
		if(bgBottom_HEAT==null)
		{
			// HEAT reads BOTTOM_BG_IMG_PATH2 while COOL reads BOTTOM_BG_IMG_PATH; both are in the
			// PUBLIC_IMG_PATH folder.
			bgBottom_HEAT=new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}
	public Drawable getBgBottom_COOL() {
		if(bgBottom_COOL==null)
		{
			bgBottom_COOL=new BitmapDrawable(util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}
	public Bitmap getHotWaterNormalMode() {
		if(modeNormal==null)
		{
			// The three mode bitmaps come from the HOT_WATER_IMG_PATH folder, and each is cached
			// in its own field.
			modeNormal=util.getImageFromPath(pluginPath+Constan.HOT_WATER_IMG_PATH+Constan.MODE_IMG_Normal_PATH);
		}
		return modeNormal;
	}
	public Bitmap getHotWaterSaveMode() {
		if(modeSave==null)
		{
			modeSave=util.getImageFromPath(pluginPath+Constan.HOT_WATER_IMG_PATH+Constan.MODE_IMG_Save_PATH);
		}
		return modeSave;
	}
	public Bitmap getHotWaterFastMode() {
		if(modeFast==null)
		{
			modeFast=util.getImageFromPath(pluginPath+Constan.HOT_WATER_IMG_PATH+Constan.MODE_IMG_Fast_PATH);
		}
		return modeFast;
	}
	public Bitmap getPowBitmap() {
		if(powBitmap==null)
		{
			powBitmap=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}
	public Bitmap getTxtUnitCBitmap() {
		if(txtUnitCBitmap==null)
		{
			txtUnitCBitmap=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}
	public Bitmap getTxtUnitFBitmap() {
		if(txtUnitFBitmap==null)
		{
			txtUnitFBitmap=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}
	public Bitmap getBtnDecrease() {
		if(btnDecrease==null)
		{
			// The decrease button reads BTN_LEFT_PATH and the add button reads BTN_RIGHT_PATH.
			btnDecrease=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}
	public Bitmap getBtnADD() {
		if(btnADD==null)
		{
			btnADD=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}
	public Bitmap getCloseBitmap() {
		if(closeBitmap==null)
		{
			// This getter loads the POW_OFF image, the counterpart of the POW_ON image that
			// getPowBitmap loads.
			closeBitmap=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	public Bitmap getOfflineBitmap() {
		if(offlineBitmap==null)
		{
			offlineBitmap=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	public Bitmap getProblemBitmap() {
		if(problemBitmap==null)
		{
			problemBitmap=util.getImageFromPath(pluginPath+Constan.PUBLIC_IMG_PATH+Constan.PROBLEM_TIPS_IMG_PATH);
		}
		return problemBitmap;
	}
	public void setAllBitmapNull()
	{
		// Only the references are cleared and no Bitmap is recycled here. Any holder of an old
		// image keeps it, and the next getter call loads a fresh copy.
		bgGray=null;
		bgAUTO=null;
		bgBottom_HEAT=null;
		bgBottom_COOL=null;
		modeNormal=null;
		modeSave=null;
		modeFast=null;
		powBitmap=null;
		txtUnitCBitmap=null;
		txtUnitFBitmap=null;
		btnADD=null;
		btnDecrease=null;
		closeBitmap=null;
		offlineBitmap=null;
		problemBitmap=null;
	}
}
