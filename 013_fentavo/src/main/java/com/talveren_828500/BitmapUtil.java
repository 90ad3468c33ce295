/*
 * Loads the plugin's images from storage on demand and keeps each one after its first successful
 * load, so every view built from one instance shares the same objects. Each getter joins
 * pluginPath, a folder constant from Constan and a file name, passes the result to
 * util.getImageFromPath, and stores what it returns in its own field. The Drawable getters also
 * wrap that bitmap in a BitmapDrawable. A null field means "not loaded yet", so a load that fails
 * or returns null is tried again on the next call. setAllBitmapNull drops some of the stored
 * images so they are loaded again on next use.
 */
package com.talveren_828500;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class BitmapUtil {
	Context context;
	/**
	 * Prefix for every image path; for example a pluginPath of "/data/p" gives
	 * "/data/p/Plugins/828500/images/plugin_bg.png" for the plugin background.
	 */
	String pluginPath;
	private Drawable pluginBg;
	private Drawable onViewBg;
	private Drawable offViewBg;
	private Drawable errorViewBg;
	private Drawable offLineViewBg;
	private Drawable normalBg;
	private Drawable grayBg;
	private Drawable onViewBottomBg;
	private Bitmap deviceIconBitmap;
	private Bitmap errorDeviceIconBitmap;
	private Bitmap minusBitmap;
	private Bitmap plusBitmap;
	private Bitmap openPowerBitmap;
	private Bitmap closePowerBitmap;
	private Bitmap errorBitmap;
	private Bitmap offlineBitmap;
	
	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}
	
	public Drawable getPluginBg() {
		// The image is loaded only while the field is null; if the loader throws, the exception is
		// logged and null is returned, so the next call tries again.
		if (pluginBg == null) {
			try {
				pluginBg = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PLUGINS_IMG_PATH + Constan.PLUGIN_BG));
			} catch (Exception e) {
				Log.i(Constan.TAG, "BitmapUtil.java-getPluginBg()--异常：" + e);
			}
		}
		return pluginBg;
	}
	
	public Drawable getOnViewBg() {
		if (onViewBg == null) {
			try {
				onViewBg = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PLUGINS_IMG_PATH + Constan.ON_VIEW_BG));
			} catch (Exception e) {
				Log.i(Constan.TAG, "BitmapUtil.java-getPluginBg()--异常：" + e);
			}
		}
		return onViewBg;
	}
	
	public Drawable getOffViewBg() {
		if (offViewBg == null) {
			Log.i(Constan.TAG, "BitmapUtil.java-getOffViewBg()--创建关机界面背景图片对象");
			try {
				offViewBg = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PLUGINS_IMG_PATH + Constan.OFF_VIEW_BG));
			} catch (Exception e) {
				Log.i(Constan.TAG, "BitmapUtil.java-getOffViewBg()--异常：" + e);
			}
		}
		return offViewBg;
	}
	
	public Drawable getErrorViewBg() {
		if (errorViewBg == null) {
			Log.i(Constan.TAG, "BitmapUtil.java-getOffViewBg()--创建故障界面背景图片对象");
			try {
				errorViewBg = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PLUGINS_IMG_PATH + Constan.ERROR_VIEW_BG));
			} catch (Exception e) {
				Log.i(Constan.TAG, "BitmapUtil.java-getErrorViewBg()--异常：" + e);
			}
		}
		return errorViewBg;
	}
	
	public Drawable getOffLineBg() {
		if (offLineViewBg == null) {
			Log.i(Constan.TAG, "BitmapUtil.java-getOffViewBg()--创建离线界面背景图片对象");
			try {
				offLineViewBg = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PLUGINS_IMG_PATH + Constan.OFF_LINE_VIEW_BG));
			} catch (Exception e) {
				Log.i(Constan.TAG, "BitmapUtil.java-getOffLineBg()--异常：" + e);
			}
		}
		return offLineViewBg;
	}
	
	public Drawable getOnViewBottomBg() {
		if (onViewBottomBg == null) {
			try {
				 onViewBottomBg = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PLUGINS_IMG_PATH + Constan.BG_ON_VIEW_BOTTOM));
			} catch (Exception e) {
				Log.i(Constan.TAG, "BitmapUtil.java-getOnViewBottomBg()--e：" + e);
			}
		}
		return onViewBottomBg;
	}
	
	/**
	 * Unlike the Drawable getters, this getter has no try block, so any exception from the loader
	 * reaches the caller and nothing is stored.
	 */
	public Bitmap getDeviceIconBitmap() {
		if (deviceIconBitmap == null) {
			deviceIconBitmap = util.getImageFromPath(pluginPath + Constan.PLUGINS_IMG_PATH + Constan.DEVICE_ICON_IMG_PATH);
		}
		return deviceIconBitmap;
	}
	
	public Bitmap getErrorDeviceIconBitmap() {
		if (errorDeviceIconBitmap == null) {
			errorDeviceIconBitmap = util.getImageFromPath(pluginPath + Constan.PLUGINS_IMG_PATH + Constan.ERROR_DEVICE_ICON_IMG_PATH);
		}
		return errorDeviceIconBitmap;
	}
	
	public Bitmap getErrorBitmap() {
		if (errorBitmap == null) {
			errorBitmap = util.getImageFromPath(pluginPath + Constan.PLUGINS_IMG_PATH + Constan.ERROR_IMIG_PATH);
		}
		return errorBitmap;
	}
	
	/**
	 * Loaded from the shared public folder instead of the plugin folder, as are the open-power and
	 * offline images.
	 */
	public Bitmap getClosePowerBitmap() {
		if (closePowerBitmap == null) {
			closePowerBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.CLOSE_POWER_IMG_PATH);
		}
		return closePowerBitmap;
	}
	
	/**
	 * A failing load is swallowed without logging, and the method returns null until a later call
	 * succeeds.
	 */
	public Bitmap getMinusBitmap() {
		if (minusBitmap == null) {
			try {
				minusBitmap = util.getImageFromPath(pluginPath + Constan.PLUGINS_IMG_PATH + Constan.MINUS_IMG_PATH);
			} catch (Exception e) {
			}
		}
		return minusBitmap;
	}
	
	public Bitmap getPlusBitmap() {
		if (plusBitmap == null) {
			try {
				plusBitmap = util.getImageFromPath(pluginPath + Constan.PLUGINS_IMG_PATH + Constan.PLUS_IMG_PATH);
			} catch (Exception e) {
			}
		}
		return plusBitmap;
	}
	
	public Bitmap getOpenPowerBitmap() {
		if (openPowerBitmap == null) {
			openPowerBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OPEN_POWER_IMG_PATH);
		}
		return openPowerBitmap;
	}
	
	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null) {
			offlineBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	
	/**
	 * Clears only the fields listed here; the on, off, error and offline view backgrounds and the
	 * two error images stay stored and are returned as they are on later calls.
	 */
	public void setAllBitmapNull() {
		pluginBg = null;
		normalBg = null;
		onViewBottomBg = null;
		deviceIconBitmap = null;
		minusBitmap = null;
		plusBitmap = null;
		closePowerBitmap = null;
		openPowerBitmap = null;
		offlineBitmap = null;
	}
	
}
