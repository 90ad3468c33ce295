/*
 * Loads and caches the plugin's images. Each loading getter builds a path from pluginPath, a
 * directory constant from Constan and a file name, then calls util.getImageFromPath once. It keeps
 * the result in a field so later calls reuse it. Some getters wrap the bitmap in a BitmapDrawable.
 * bgLast and the two bottom-mode drawables are never loaded here and are filled only through their
 * setters. setAllBitmapNull drops most cached references, so the next getter call reloads them.
 */
package com.talveren_605d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	Context context;
	String pluginPath;

	/** 故障提示灯图标 */
	private Bitmap problemBitmap;
	public Bitmap getProblemBitmap() {
		if (problemBitmap == null) {
			// For pluginPath "/p" this loads "/p/Public/images/ac/filter_warning.png". If the
			// loader returns null, the field stays null and the next call tries again.
			problemBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.PROBLEM_TIPS_IMG_PATH);
		}
		return problemBitmap;
	}
	public void setProblemBitmap(Bitmap problemBitmap) {
		this.problemBitmap = problemBitmap;
	}
	/**
	 * No default is loaded for this drawable. getBgBottom_HEAT returns null until setBgBottom_HEAT
	 * is called, and setAllBitmapNull resets it to null.
	 */
	private Drawable bgBottom_HEAT;//模式带背景设置

	public Drawable getBgBottom_HEAT() {
		return bgBottom_HEAT;
	}
	public void setBgBottom_HEAT(Drawable bgBottom_HEAT) {
		this.bgBottom_HEAT = bgBottom_HEAT;
	}
	private Drawable bgBottom_COOL;//模式带背景设置

	public Drawable getBgBottom_COOL() {
		return bgBottom_COOL;
	}
	public void setBgBottom_COOL(Drawable bgBottom_COOL) {
		this.bgBottom_COOL = bgBottom_COOL;
	}
	/**
	 * Only stores the context and the root path. No image is loaded until a getter first asks for
	 * it.
	 */
	public BitmapUtil(Context context ,String pluginPath)
	{this.context = context;
	this.pluginPath = pluginPath;
	}
	private Drawable  bgSplit;
	public Drawable  getSplitBg()
	{
		// bgSplit is not cleared by setAllBitmapNull, so once loaded it stays cached for the
		// lifetime of this object.
		if (bgSplit==null) {
			bgSplit = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.XFJ_IMG_PATH + Constan.BOTTOM_BG_SPLIT));
		}
		return bgSplit;
	}

	/** 正常模式状态下背景图标--默认是其他图标 */
	private Drawable bgGray;
      public Drawable getBgGray()
      {	if(bgGray==null)
	          try{
	              	bgGray =  new BitmapDrawable (util.getImageFromPath(pluginPath
	      				+ Constan.PUBLIC_IMG_PATH + Constan.MODE_DEFAULT_BG_IMG_PATH));
	            }catch (Exception e){
	                                }
		    return bgGray;
        }
	/** 自动状态下背景图标 */
	private Drawable bgAUTO;

	public Drawable getBgAUTO() {
		if (bgAUTO == null) {
			bgAUTO =  new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.XFJ_IMG_PATH
					+ Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	/** 联动状态下背景图标 */
	private Drawable bgLINK;

	public Drawable getBgLINK() {
		// This loads the same file as getBgAUTO and getBgHAND, bg_plugins.png, but each getter
		// keeps its own BitmapDrawable. bgLINK and bgHAND are not reset by setAllBitmapNull.
		if (bgLINK == null) {
			bgLINK =  new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.XFJ_IMG_PATH
					+ Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgLINK;
	}

	/** 手动状态下背景图标 */
	private Drawable bgHAND;

	public Drawable getBgHAND() {
		if (bgHAND == null) {
			bgHAND =  new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.XFJ_IMG_PATH
					+ Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgHAND;
	}
	
	/** 正常模式状态下背景图标-底部颜色模式条 */
	private Drawable bgLast;

	public Drawable getBgLast() {

		return bgLast;
	}

	public void setBgLast(Drawable bgLast) {

		this.bgLast = bgLast;

	}


	/** 自动状态图标 */
	private Bitmap modeAUTO;

	public Bitmap getModeAUTO() {
		if (modeAUTO == null) {
			modeAUTO = util.getImageFromPath(pluginPath + Constan.XFJ_IMG_PATH
					+ Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}

	/** 联动状态图标 */
	private Bitmap modeLINK;

	public Bitmap getModeLINK() {
		if (modeLINK == null) {
			modeLINK = util.getImageFromPath(pluginPath + Constan.XFJ_IMG_PATH
					+ Constan.MODE_LINK_IMG_PATH);
		}
		return modeLINK;
	}

	/** 手动状态图标 */
	private Bitmap modeHAND;

	public Bitmap getModeHAND() {
		if (modeHAND == null) {
			modeHAND = util.getImageFromPath(pluginPath + Constan.XFJ_IMG_PATH
					+ Constan.MODE_HAND_IMG_PATH);
		}
		return modeHAND;
	}

	/** 电源打开图标 */
	private Bitmap powBitmap;
	public Bitmap getPowBitmap() {
		if (powBitmap == null) {
			powBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}
	/** 电源关闭图标 */
	public Bitmap getPowCloseBitmap() {
		// Shares the closeBitmap field and the same file with getCloseBitmap. Whichever getter is
		// called first loads the bitmap, and the other returns the cached one.
		if (closeBitmap == null) {

			closeBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	/** 减少按钮图标 */
	private Bitmap btnDecrease;
	public Bitmap getBtnDecrease() {
		if (btnDecrease == null) {
			btnDecrease = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}
	/** 增加按钮图标 */
	private Bitmap btnADD;
	public Bitmap getBtnADD() {
		if (btnADD == null) {
			// BTN_RIGHT_PATH holds "btnleft.png", so the add button shows btnleft.png. Neither
			// btnADD nor btnDecrease is reset by setAllBitmapNull.
			btnADD = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}
	/** 电源图标 */
	private Bitmap closeBitmap;

	public Bitmap getCloseBitmap() {
		if (closeBitmap == null) {
			closeBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	/** 断开连接图标 */
	private Bitmap offlineBitmap;

	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null) {
			offlineBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	
	
	
	
	/*
	 * 设置bitmap为空
	 */
	public void setAllBitmapNull() {
		// This only clears references and does not recycle the bitmaps. Their memory is freed once
		// no view still holds them, and each cleared getter reloads on its next call.
		bgGray=null;
		bgAUTO = null;
		bgLast=null;
		bgBottom_HEAT=null;
		bgBottom_COOL=null;
		modeAUTO =null;
		modeHAND = null;
		modeLINK = null;
		powBitmap =null;
		closeBitmap =null;
		offlineBitmap = null;
		problemBitmap = null;
	}

}
