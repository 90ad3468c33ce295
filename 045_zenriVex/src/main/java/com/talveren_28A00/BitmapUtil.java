/*
 * Loads and caches the images the device screen draws. Each getter builds a file path from
 * pluginPath, one of two folder strings in Constan and a file name, then asks
 * util.getImageFromPath for a Bitmap. It keeps the result in a field, so later calls return the
 * same object without reading the file again. Some getters hand back the raw Bitmap and others
 * wrap it in a BitmapDrawable first. The constructor must supply pluginPath before any getter
 * runs, since each first load reads it, and setAllBitmapNull empties most of the caches so that
 * their files are read again on next use.
 */
package com.talveren_28A00;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

	Context context;
	/**
	 * Root that every image path starts with. The Constan folder strings already begin with '/',
	 * so a pluginPath ending in '/' gives '//' in the joined path. For a pluginPath of "P",
	 * getModeCOOL reads "P/Plugins/28A00/img/index_mode_cool.png".
	 */
	String pluginPath;

	private Drawable bgGray;
	/**
	 * Backgrounds for the numbered modes 1 to 16, filled by getBgMode1 to getBgMode16 from the
	 * matching Constan.MODE_n_BG_PATH. setAllBitmapNull leaves these set, so once loaded they stay
	 * cached for the life of this object.
	 */
	private Drawable bg_mode_1, bg_mode_2, bg_mode_3, bg_mode_4, bg_mode_5, bg_mode_6, bg_mode_7, bg_mode_8, bg_mode_9, bg_mode_10, bg_mode_11, bg_mode_12, bg_mode_13, bg_mode_14, bg_mode_15, bg_mode_16;
	private Drawable bgDRY;
	private Drawable bgENERGY;
	private Drawable bgHEAT;
	private Drawable bgCOOL;
	private Drawable bgFAN;
	private Drawable bgAUTO;
	/**
	 * Unlike the other fields, bgLast is never loaded from a file here. It holds whatever drawable
	 * the caller last passed to setBgLast and stays null until then.
	 */
	private Drawable bgLast;
	private Drawable bgBottom_HEAT;
	private Drawable bgBottom_COOL;

	private Bitmap modeAUTO;
	private Bitmap modeCOOL;
	private Bitmap modeDRY;
	private Bitmap modeFAN;
	private Bitmap modeHEAT;
	private Bitmap modeENERGY;

	private Bitmap powBitmap;
	private Bitmap txtUnitCBitmap;
	private Bitmap txtUnitFBitmap;
	private Drawable btnDecrease;
	private Bitmap btnADD;
	private Bitmap closeBitmap;
	/**
	 * Cache behind getErrorBitmap. setAllBitmapNull does not reset it.
	 */
	private Bitmap errorPush;
	private Bitmap offlineBitmap;

	private Bitmap refDevider;// 分隔线
	private Bitmap refSamll;
	private Bitmap refOffline;
	private Bitmap refErrorPush;
	private Drawable refBg;

	/**
	 * Reads from MAIN_IMG_PATH rather than PUBLIC_IMG_PATH, so for a pluginPath of "P" the file is
	 * "P/Public/images/ac/head_mode_default_bg.png".
	 */
	public Drawable getBgGray() 
	{
		if (bgGray == null) 
		{
			// Any exception during the load is swallowed. bgGray then stays null, this call
			// returns null, and the next call tries the load again. No other getter here catches,
			// so their failures reach the caller.
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.MAIN_IMG_PATH + Constan.MODE_DEFAULT_BG_IMG_PATH));

			} catch (Exception e) {
			}
		}
		return bgGray;
	}

	/**
	 * Pattern shared by all the numbered-mode getters. The null check is the only cache test, so
	 * the file is read on the first call and the same BitmapDrawable comes back on every later
	 * call.
	 */
	public Drawable getBgMode1() 
	{
		if (bg_mode_1 == null) 
		{
			bg_mode_1 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_1_BG_PATH));
		}
		return bg_mode_1;
	}
	public Drawable getBgMode2() 
	{
		if (bg_mode_2 == null) 
		{
			bg_mode_2 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_2_BG_PATH));
		}
		return bg_mode_2;
	}
	public Drawable getBgMode3() 
	{
		if (bg_mode_3 == null) 
		{
			bg_mode_3 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_3_BG_PATH));
		}
		return bg_mode_3;
	}
	public Drawable getBgMode4() {
		if (bg_mode_4 == null) 
		{
			bg_mode_4 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_4_BG_PATH));
		}
		return bg_mode_4;
	}
	public Drawable getBgMode5() {
		if (bg_mode_5 == null) 
		{
			bg_mode_5 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_5_BG_PATH));
		}
		return bg_mode_5;
	}
	public Drawable getBgMode6() {
		if (bg_mode_6 == null) 
		{
			bg_mode_6 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_6_BG_PATH));
		}
		return bg_mode_6;
	}
	public Drawable getBgMode7() {
		if (bg_mode_7 == null) 
		{
			bg_mode_7 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_7_BG_PATH));
		}
		return bg_mode_7;
	}
	public Drawable getBgMode8() {
		if (bg_mode_8 == null) 
		{
			bg_mode_8 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_8_BG_PATH));
		}
		return bg_mode_8;
	}
	public Drawable getBgMode9() {
		if (bg_mode_9 == null) {
			bg_mode_9 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_9_BG_PATH));
		}
		return bg_mode_9;
	}
	public Drawable getBgMode10() {
		if (bg_mode_10 == null) 
		{
			bg_mode_10 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_10_BG_PATH));
		}
		return bg_mode_10;
	}
	public Drawable getBgMode11() 
	{
		if (bg_mode_11 == null) 
		{
			bg_mode_11 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_11_BG_PATH));
		}
		return bg_mode_11;
	}
	public Drawable getBgMode12() 
	{
		if (bg_mode_12 == null) 
		{
			bg_mode_12 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_12_BG_PATH));
		}
		return bg_mode_12;
	}
	public Drawable getBgMode13() 
	{
		if (bg_mode_13 == null) 
		{
			bg_mode_13 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_13_BG_PATH));
		}
		return bg_mode_13;
	}
	public Drawable getBgMode14() {
		if (bg_mode_14 == null) 
		{
			bg_mode_14 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_14_BG_PATH));
		}
		return bg_mode_14;
	}
	public Drawable getBgMode15() {
		if (bg_mode_15 == null) 
		{
			bg_mode_15 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_15_BG_PATH));
		}
		return bg_mode_15;
	}
	public Drawable getBgMode16() {
		if (bg_mode_16 == null) 
		{
			bg_mode_16 = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_16_BG_PATH));
		}
		return bg_mode_16;
	}

	public Drawable getBgAUTO() {
		if (bgAUTO == null) {
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	public Drawable getBgCOOL() {
		if (bgCOOL == null) {
			bgCOOL = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}

	public Drawable getBgDRY() {
		if (bgDRY == null) {
			bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}

	public Drawable getBgFAN() {
		if (bgFAN == null) {
			bgFAN = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}

	public Drawable getBgHEAT() {
		if (bgHEAT == null) {
			bgHEAT = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_BG_IMG_PATH));
		}
		return bgHEAT;
	}

	/**
	 * Reads head_mode_se_bg.png, the one header background whose file name does not repeat the
	 * mode word used by the other five.
	 */
	public Drawable getBgENERGY() {
		if (bgENERGY == null) {
			bgENERGY = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_BG_IMG_PATH));
		}
		return bgENERGY;
	}

	public Drawable getBgLast() {
		return bgLast;
	}

	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}

	/**
	 * The HEAT and COOL bottoms differ only in file: bg_bottom2.png here and bg_bottom.png in
	 * getBgBottom_COOL.
	 */
	public Drawable getBgBottom_HEAT() {
		if (bgBottom_HEAT == null) {
			bgBottom_HEAT = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}

	public Drawable getBgBottom_COOL() {
		if (bgBottom_COOL == null) {
			bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}

	/**
	 * The Bitmap getters return the loaded Bitmap itself with no wrapping. If the load yields
	 * null, the field stays null and each later call repeats the load until one returns an image.
	 */
	public Bitmap getModeAUTO() {
		if (modeAUTO == null) {
			modeAUTO = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}

	public Bitmap getModeCOOL() {
		if (modeCOOL == null) {
			modeCOOL = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}

	public Bitmap getModeDRY() {
		if (modeDRY == null) {
			modeDRY = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}

	public Bitmap getModeFAN() {
		if (modeFAN == null) {
			modeFAN = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}

	public Bitmap getModeHEAT() {
		if (modeHEAT == null) {
			modeHEAT = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}

	public Bitmap getModeENERGY() {
		if (modeENERGY == null) {
			modeENERGY = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}

	public Bitmap getPowBitmap() {
		if (powBitmap == null) {
			powBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}

	public Bitmap getTxtUnitCBitmap() {
		if (txtUnitCBitmap == null) {
			txtUnitCBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {
		if (txtUnitFBitmap == null) {
			txtUnitFBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}

	/**
	 * The file read here is btnright.png, because Constan.BTN_LEFT_PATH holds that name. This is
	 * the only button getter that returns a Drawable rather than a Bitmap.
	 */
	public Drawable getBtnDecrease() {
		if (btnDecrease == null) {
			btnDecrease = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH));
		}
		return btnDecrease;
	}

	/**
	 * Reads btnleft.png through Constan.BTN_RIGHT_PATH.
	 */
	public Bitmap getBtnADD() {
		if (btnADD == null) {
			btnADD = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}

	/**
	 * Reads index_btn_close.png, the counterpart of the index_btn_open.png that getPowBitmap
	 * reads.
	 */
	public Bitmap getCloseBitmap() {
		if (closeBitmap == null) {
			closeBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}

	public Bitmap getErrorBitmap() {
		if (errorPush == null) {
			errorPush = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.ERROR_IMG_PATH);
		}
		return errorPush;
	}

	/**
	 * Like getBgGray, this reads from the MAIN_IMG_PATH folder rather than PUBLIC_IMG_PATH.
	 */
	public Bitmap getOfflineBitmap() {
		if (offlineBitmap == null) {
			offlineBitmap = util.getImageFromPath(pluginPath + Constan.MAIN_IMG_PATH + Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}

	/**
	 * Only stores its arguments. No image is read until a getter is first called.
	 */
	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}

	/**
	 * Drops the cached references so that each affected getter reads its file again on its next
	 * call. It also clears bgLast, which then stays null until setBgLast is called again. The
	 * sixteen numbered mode backgrounds and errorPush are not in this list and keep their cached
	 * images.
	 */
	public void setAllBitmapNull() {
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
