/*
 * Loads the plugin's images lazily from files under the plugin directory and caches each one in a
 * field, so repeat calls return the same object. Every path is the plugin path, then the shared
 * image folder, then a file name from Constan.
 */
package com.talveren_828700;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

	Context context;
	String pluginPath;
	
	public BitmapUtil(Context context, String path) {
		this.context = context;
		this.pluginPath=path;
	}
	
	
	//模式的底色
	private Drawable bgGray;
	
	//默认模式的底色
	private Drawable bgPowOnBack;
	
	//开的图标
	private Bitmap powBitmap;
	
	//关的图标
	private Bitmap closeBitmap;
	private Bitmap closeFault;
	//离线模式的背景
	private Bitmap offlineBitmap;
	
	/**
	 * Built on first call; if loading throws, the field stays null, null is returned and the next
	 * call tries again.
	 */
	public Drawable getBgGray() {
		if(bgGray == null){
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
						+ Constan.MODE_DEFAULT_BG_IMG_PATH));
			}catch (Exception e) {}
		}
		return bgGray;
	}
	
	public Drawable getBgPowOnBack() {
		if(bgPowOnBack == null){
			try {
				bgPowOnBack = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
						+ Constan.POW_ON_BG_IMG_PATH));
			}catch (Exception e) {}
		}
		return bgPowOnBack;
	}
	
	public Bitmap getPowBitmap() {
		if(powBitmap == null){
			// With a plugin path of "/p" this reads "/p/Public/images/ac/index_btn_open.png".
			powBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}
	
	public Bitmap getCloseBitmap() {
		if(closeBitmap == null){
			closeBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	
	public Bitmap getFaultBitmap(){
		if(closeFault==null){
			closeFault=util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.FAULT_IMG_PATH);
		}
		return closeFault;
	}
	
	public Bitmap getOfflineBitmap() {
		if(offlineBitmap == null) {
			offlineBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	
	
	/**
	 * Clears only these three caches; each is reloaded on its getter's next call.
	 */
	public void setAllBitmapNull(){
		powBitmap = null;
		closeBitmap = null;
		offlineBitmap = null;
	}
}
