/*
 * Loads the air conditioner plugin's images on demand from the plugin directory and keeps each one
 * in its own field, so later calls return the same object without reading the file again. Every
 * getter works the same way: if its field is null, it builds the path pluginPath +
 * Constant.PUBLIC_IMG_PATH + a file name from Constant, loads it through Util.getImageFromPath,
 * stores the result and returns it. Background getters wrap the bitmap in a BitmapDrawable, while
 * icon getters return the Bitmap itself. setAllBitmapNull empties every field, and after that each
 * getter reloads its file on the next call.
 */
package com.talveren_11000;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

	private Drawable bgGray;// 空调关闭状态下的背景图
	private Drawable bgAUTO;// 空调自动模式下的背景图
	private Drawable bgCOOL;// 空调制冷模式下的背景图
	private Drawable bgDRY;// 空调干燥模式下的背景图
	private Drawable bgFAN;// 空调送风模式下的背景图
	private Drawable bgHEAT;// 空调制热模式下的背景图
	private Drawable bgENERGY;// 空调节能模式下的背景图
	private Drawable bgLast;// 上一次使用的背景图

	private Drawable bgBottom_HEAT;// 空调底部背景
	private Drawable bgBottom_COOL;// 空调底部背景
	
	private Bitmap modeAUTO;// 空调自动模式图标
	private Bitmap modeCOOL;// 空调制冷模式图标
	private Bitmap modeDRY;// 空调干燥模式图标
	private Bitmap modeFAN;// 空调送风模式图标
	private Bitmap modeHEAT;// 空调制热模式图标
	private Bitmap modeENERGY;// 空调节能模式图标
	private Bitmap powBitmap;// 空调开机时图标
	private Bitmap txtUnitCBitmap;// 摄氏度图片
	private Bitmap txtUnitFBitmap;// 华氏度图片
	private Bitmap btnADD;// 空调温度增大按钮
	private Bitmap btnDecrease;// 空调温度减小按钮
	private Bitmap closeBitmap;// 空调关机时图标
	private Bitmap offlineBitmap;// 插件离线状态图标
	
	Context context;
	String pluginPath;
	
	/**
	 * Only stores the arguments; no image is read until its getter is first called. pluginPath is
	 * the prefix of every image path, and PUBLIC_IMG_PATH already starts with a slash.
	 */
	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}

	public Drawable getBgGray() {
		if (bgGray == null) {
			// This is the only getter that catches exceptions: if loading throws, bgGray stays
			// null, null is returned, and the next call tries the file again.
			try {
				// Example: with pluginPath "/data/plugins/11000" the file read is
				// "/data/plugins/11000/Public/images/ac/head_mode_default_bg.png".
				bgGray = new BitmapDrawable(Util.getImageFromPath(pluginPath
						+ Constant.PUBLIC_IMG_PATH
						+ Constant.MODE_DEFAULT_BG_IMG_PATH));
			} catch (Exception e) {
			}
		}
		return bgGray;
	}

	public Drawable getBgAUTO() {
		// Here and in every getter below, exceptions from loading reach the caller. Because the
		// wrapper is cached, repeated calls return the same Drawable instance, so state set on it
		// by one user is seen by all.
		if (bgAUTO == null) {
			bgAUTO = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH + Constant.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	public Drawable getBgCOOL() {
		if (bgCOOL == null) {
			bgCOOL = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH + Constant.MODE_COOL_BG_IMG_PATH));

		}
		return bgCOOL;
	}

	public Drawable getBgDRY() {
		if (bgDRY == null) {
			bgDRY = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH + Constant.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}

	public Drawable getBgFAN() {
		if (bgFAN == null) {
			bgFAN = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH + Constant.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}

	public Drawable getBgHEAT() {
		if (bgHEAT == null) {
			bgHEAT = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH + Constant.MODE_HEAT_BG_IMG_PATH));
		}
		return bgHEAT;
	}

	public Drawable getBgENERGY() {
		if (bgENERGY == null) {
			bgENERGY = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH
					+ Constant.MODE_ENERGY_BG_IMG_PATH));
		}
		return bgENERGY;
	}

	/**
	 * bgLast is never loaded here; it holds whatever was last passed to setBgLast, and it is null
	 * before that and after setAllBitmapNull.
	 */
	public Drawable getBgLast() {
		return bgLast;
	}

	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}

	public Drawable getBgBottom_HEAT() {
		// The heating variant reads BOTTOM_BG_IMG_PATH2 (bg_bottom2.png), while getBgBottom_COOL
		// reads BOTTOM_BG_IMG_PATH (bg_bottom.png).
		if (bgBottom_HEAT == null) {
			bgBottom_HEAT = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH + Constant.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}

	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL == null) {
			bgBottom_COOL = new BitmapDrawable(Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH + Constant.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}

	public Bitmap getModeAUTO() {
		// If the loader gives back null, null is stored and the null check loads again on the next
		// call, so a missing image is retried rather than remembered.
		if (modeAUTO == null) {
			modeAUTO = Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH + Constant.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}

	public Bitmap getModeCOOL() {
		if (modeCOOL == null) {
			modeCOOL = Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH + Constant.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}

	public Bitmap getModeDRY() {
		if (modeDRY == null) {
			modeDRY = Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH + Constant.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}

	public Bitmap getModeFAN() {
		if (modeFAN == null) {
			modeFAN = Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH + Constant.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}

	public Bitmap getModeHEAT() {
		if (modeHEAT == null) {
			modeHEAT = Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH + Constant.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}

	public Bitmap getModeENERGY() {
		if (modeENERGY == null) {
			modeENERGY = Util.getImageFromPath(pluginPath
					+ Constant.PUBLIC_IMG_PATH + Constant.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}

	public Bitmap getPowBitmap() {
		if (powBitmap == null) {
			powBitmap = Util.getImageFromPath(pluginPath+ Constant.PUBLIC_IMG_PATH + Constant.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}

	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap == null) {
			txtUnitCBitmap = Util.getImageFromPath(pluginPath+ Constant.PUBLIC_IMG_PATH + Constant.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {
		if (txtUnitFBitmap == null) {
			txtUnitFBitmap = Util.getImageFromPath(pluginPath+ Constant.PUBLIC_IMG_PATH + Constant.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}

	public Bitmap getBtnDecrease() {
		// The decrease button uses BTN_LEFT_PATH and the increase button uses BTN_RIGHT_PATH; the
		// actual file names are set in Constant.
		if (btnDecrease == null) {
			btnDecrease = Util.getImageFromPath(pluginPath+ Constant.PUBLIC_IMG_PATH + Constant.BTN_LEFT_PATH);
	
		}
		return btnDecrease;
	}

	public Bitmap getBtnADD() {
		if (btnADD == null) {
			btnADD = Util.getImageFromPath(pluginPath+ Constant.PUBLIC_IMG_PATH + Constant.BTN_RIGHT_PATH);
		}
		return btnADD;
	}

	public Bitmap getCloseBitmap() {
		if (closeBitmap == null) {
			closeBitmap = Util.getImageFromPath(pluginPath+ Constant.PUBLIC_IMG_PATH + Constant.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}

	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null) {
			offlineBitmap = Util.getImageFromPath(pluginPath + Constant.PUBLIC_IMG_PATH+Constant.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}
	
	/**
	 * Drops the reference to every cached image, bgLast included, without recycling the bitmaps,
	 * so any later getter call reads its file again. Index.destory calls this when the plugin is
	 * torn down.
	 */
	public void setAllBitmapNull(){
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
	}
	
}
