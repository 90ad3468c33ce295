/*
 * Lazily loads and caches the air-conditioner plugin's images. Each file path is pluginPath, then
 * the shared image folder from Constan, then one file name, and it is passed to
 * util.getImageFromPath. A getter loads its image on the first call and returns the cached object
 * after that, so one instance can be shared by every view that draws the panel. setAllBitmapNull
 * drops all cached references, after which the next getter call loads its image again.
 */
package com.talveren_15000;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	private Drawable bgGray;// 灰色背景
	private Drawable bgAUTO;// 自动模式背景
	private Drawable bgCOOL;// 制冷模式背景
	private Drawable bgDRY;// 排湿模式背景
	private Drawable bgFAN;// 通风模式背景
	private Drawable bgHEAT;// 制热模式背景
	private Drawable bgENERGY;// 节能模式背景
	private Drawable bgLast;// 最终显示背景
	private Drawable bgBottom_HEAT;// 底部背景
	private Drawable bgBottom_COOL;// 底部背景
	/**
	 * Mode icons are returned as the loaded Bitmap, unlike the bg fields, which wrap it in a
	 * BitmapDrawable; null means not loaded yet or cleared.
	 */
	private Bitmap modeAUTO;
	private Bitmap modeCOOL;
	private Bitmap modeDRY;
	private Bitmap modeFAN;
	private Bitmap modeHEAT;
	private Bitmap modeENERGY;
	private Bitmap powBitmap;// 开关
	private Bitmap txtUnitCBitmap;// 摄氏
	private Bitmap txtUnitFBitmap;// 华氏
	private Bitmap btnADD;// +
	private Bitmap btnDecrease;// -
	private Bitmap closeBitmap;// 未开启空调时的遮罩显示
	private Bitmap offlineBitmap;//离线图片
	Context context;
	/**
	 * Root folder of the plugin, and the start of every image path; for example, pluginPath "P"
	 * gives "P/Public/images/ac/index_mode_cool.png" in getModeCOOL.
	 */
	String pluginPath;

	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}

	/**
	 * 获取灰色背景
	 * 
	 * @return
	 */
	public Drawable getBgGray() {
		// Only this getter catches load failures: if loading throws, bgGray stays null, null is
		// returned, and the next call tries again.
		if (bgGray == null) {
			try {
				String path = pluginPath + Constan.PUBLIC_IMG_PATH
						+ Constan.MODE_DEFAULT_BG_IMG_PATH;
				bgGray = new BitmapDrawable(util.getImageFromPath(path));
			} catch (Exception e) {
			}
		}
		return bgGray;
	}

	/**
	 * 自动模式背景
	 * 
	 * @return
	 */
	public Drawable getBgAUTO() {
		// Unlike getBgGray, an exception from loading reaches the caller here; bgAUTO is never
		// assigned in that case, so a later call retries.
		if (bgAUTO == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_AUTO_BG_IMG_PATH;
			bgAUTO = new BitmapDrawable(util.getImageFromPath(path));
		}
		return bgAUTO;
	}

	/**
	 * 制冷模式背景
	 * 
	 * @return
	 */
	public Drawable getBgCOOL() {
		if (bgCOOL == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_COOL_BG_IMG_PATH;
			bgCOOL = new BitmapDrawable(util.getImageFromPath(path));
		}
		return bgCOOL;
	}

	/**
	 * 除湿模式背景
	 * 
	 * @return
	 */
	public Drawable getBgDRY() {
		if (bgDRY == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_DRY_BG_IMG_PATH;
			bgDRY = new BitmapDrawable(util.getImageFromPath(path));
		}
		return bgDRY;
	}

	/**
	 * 通风模式背景
	 * 
	 * @return
	 */
	public Drawable getBgFAN() {
		if (bgFAN == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_FAN_BG_IMG_PATH;
			bgFAN = new BitmapDrawable(util.getImageFromPath(path));
		}
		return bgFAN;
	}

	/**
	 * 制热模式背景
	 * 
	 * @return
	 */
	public Drawable getBgHEAT() {
		if (bgHEAT == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_HEAT_BG_IMG_PATH;
			bgHEAT = new BitmapDrawable(util.getImageFromPath(path));
		}
		return bgHEAT;
	}

	/**
	 * 节能模式背景
	 * 
	 * @return
	 */
	public Drawable getBgENERGY() {
		if (bgENERGY == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_ENERGY_BG_IMG_PATH;
			bgENERGY = new BitmapDrawable(util.getImageFromPath(path));
		}
		return bgENERGY;
	}

	/**
	 * 获取最终显示背景
	 * 
	 * @return
	 */
	public Drawable getBgLast() {
		// Not loaded from a file: returns whatever setBgLast stored, or null before any set and
		// after setAllBitmapNull.
		return bgLast;
	}

	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}

	public Drawable getBgBottom_HEAT() {
		if (bgBottom_HEAT == null) {
			// The heat bottom background uses BOTTOM_BG_IMG_PATH2, while getBgBottom_COOL uses
			// BOTTOM_BG_IMG_PATH.
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.BOTTOM_BG_IMG_PATH2;
			bgBottom_HEAT = new BitmapDrawable(util.getImageFromPath(path));
		}
		return bgBottom_HEAT;
	}

	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.BOTTOM_BG_IMG_PATH;
			bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(path));
		}
		return bgBottom_COOL;
	}

	/**
	 * 获取自动模式
	 */
	public Bitmap getModeAUTO() {
		if (modeAUTO == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_AUTO_IMG_PATH;
			// Whatever util.getImageFromPath returns is cached as it is; if it returns null, the
			// field stays null and the next call loads again.
			modeAUTO = util.getImageFromPath(path);
		}
		return modeAUTO;
	}

	/**
	 * 获取制冷模式
	 */
	public Bitmap getModeCOOL() {
		if (modeCOOL == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_COOL_IMG_PATH;
			modeCOOL = util.getImageFromPath(path);
		}
		return modeCOOL;
	}

	/**
	 * 获取除湿模式
	 */
	public Bitmap getModeDRY() {
		if (modeDRY == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_DRY_IMG_PATH;
			modeDRY = util.getImageFromPath(path);
		}
		return modeDRY;
	}

	/**
	 * 获取通风模式
	 */
	public Bitmap getModeFAN() {
		if (modeFAN == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_FAN_IMG_PATH;
			modeFAN = util.getImageFromPath(path);
		}
		return modeFAN;
	}

	/**
	 * 获取制热模式
	 */
	public Bitmap getModeHEAT() {
		if (modeHEAT == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_HEAT_IMG_PATH;
			modeHEAT = util.getImageFromPath(path);
		}
		return modeHEAT;
	}

	/**
	 * 获取节能模式
	 */
	public Bitmap getModeENERGY() {
		if (modeENERGY == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_ENERGY_IMG_PATH;
			modeENERGY = util.getImageFromPath(path);
		}
		return modeENERGY;
	}

	/**
	 * 获取开关按钮
	 */
	public Bitmap getPowBitmap() {
		if (powBitmap == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.POW_ON_IMG_PATH;
			powBitmap = util.getImageFromPath(path);
		}
		return powBitmap;
	}

	/**
	 * 获取摄氏
	 */
	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.TEMP_UNIT_C_IMG_PATH;
			txtUnitCBitmap = util.getImageFromPath(path);
		}
		return txtUnitCBitmap;
	}

	/**
	 * 获取华氏
	 */
	public Bitmap getTxtUnitFBitmap() {
		if (txtUnitFBitmap == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.TEMP_UNIT_F_IMG_PATH;
			txtUnitFBitmap = util.getImageFromPath(path);
		}
		return txtUnitFBitmap;
	}

	/**
	 * 获取-
	 * 
	 * @return
	 */
	public Bitmap getBtnDecrease() {
		if (btnDecrease == null) {
			// Loads the file named by Constan.BTN_LEFT_PATH; getBtnADD uses BTN_RIGHT_PATH.
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.BTN_LEFT_PATH;
			btnDecrease = util.getImageFromPath(path);
		}
		return btnDecrease;
	}

	/**
	 * 获取+
	 * 
	 * @return
	 */
	public Bitmap getBtnADD() {
		if (btnADD == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.BTN_RIGHT_PATH;
			btnADD = util.getImageFromPath(path);
		}
		return btnADD;
	}

	/**
	 * 空调关闭时显示
	 * 
	 * @return
	 */
	public Bitmap getCloseBitmap() {
		// Uses POW_OFF_IMG_PATH, the counterpart of the POW_ON_IMG_PATH used by getPowBitmap.
		if (closeBitmap == null) {
			String path = pluginPath + Constan.PUBLIC_IMG_PATH
					+ Constan.POW_OFF_IMG_PATH;
			closeBitmap = util.getImageFromPath(path);
		}
		return closeBitmap;
	}
	/**
	 * 获取离线设备图片
	 * @return
	 */
	public Bitmap getOfflineBitmap() {
		if(offlineBitmap == null){
			String path = pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH;
			offlineBitmap = util.getImageFromPath(path);
		}
		return offlineBitmap;
	}

	/**
	 * 设置所有图片为空
	 */
	public void setAllBitmapNull() {
		// Only this object's references are dropped; bitmaps still held by views stay reachable
		// and nothing is recycled here. bgLast is cleared too, so getBgLast returns null until
		// setBgLast is called again.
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
