/*
 * Loads and caches the air-conditioner plugin's images from files under the plugin directory, with
 * one field per image. Each getter builds the path as pluginPath + Constan.PUBLIC_IMG_PATH + a
 * file name from Constan, loads it through util.getImageFromPath on the first call, and returns
 * the cached object after that. The background getters wrap the result in a BitmapDrawable. Index
 * creates one instance and hands it to the view; on destroy it calls setAllBitmapNull, so later
 * getter calls read the files again.
 */
package com.talveren_80300;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	Context context;
	/**
	 * Prefix for every image path. PUBLIC_IMG_PATH starts with a slash, so this directory is
	 * joined to it without a separator.
	 */
	String pluginPath;// 插件所在目录

	// 背景图片
	private Drawable bgLast;
	//加热时面板模式背景图
	private Drawable bgBottom_HEAT;
	private Drawable bgBottom_COOL;
	private Drawable bgGray;
	private Drawable bgAUTO;
	private Drawable bgBleGateway;
	private Drawable bgCOOL;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgDRY;
	private Drawable bgENERGY;
	// 模式图标
	private Bitmap modeAUTO;
	private Bitmap modeCOOL;
	private Bitmap modeFAN;
	private Bitmap modeHEAT;
	private Bitmap modeDRY;
	private Bitmap modeENERGY;
	// 电源开关ICON
	private Bitmap powBitmap;
	//温度单位
	private Bitmap txtUnitCBitmap;
	private Bitmap txtUnitFBitmap;
	// 加减按钮
	private Bitmap btnADD;
	private Bitmap btnDecrease;
	// 关机按钮
	private Bitmap closeBitmap;
	
	/**
	 * Offline and online gateway status icons, loaded from OFFLINE_IMG_PATH and
	 * BLE_GATEWAY_ONLINE_IMG_PATH.
	 */
	private Bitmap offlineBitmap;
	private Bitmap onlineBitmap;
	//滤网警告
	private Bitmap problemBitmap;
	
	/**
	 * Only stores the arguments; no file is read until a getter is first called.
	 */
	public BitmapUtil(Context context, String pluginPath) {
		this.context = context;
		this.pluginPath = pluginPath;
	}
	
	public Drawable getBgGray() {
		
		// This is the only getter that catches exceptions. If the load throws, the field stays
		// null and null is returned, so the next call tries again.
		if(null == bgGray) {
			try {
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath
						+ Constan.PUBLIC_IMG_PATH
						+ Constan.MODE_DEFAULT_BG_IMG_PATH));

			} catch (Exception e) {
			}
		}
		return bgGray;
	}

	public Drawable getBgAUTO() {
		if(null == bgAUTO) {
			// The cache check runs once per cache lifetime, because a newly constructed
			// BitmapDrawable is never null. For plugin directory D, the path is
			// D/Public/images/ac/head_mode_auto_bg.png.
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_BG_IMG_PATH));

		}
		return bgAUTO;
	}
	public Drawable getBgBleGateway() {
		if(null == bgBleGateway) {
			bgBleGateway = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BLE_GATEWAY_BG_IMG_PATH));
			
		}
		return bgBleGateway;
	}

	public Drawable getBgCOOL() {
		if(null == bgCOOL) {
			bgCOOL = new BitmapDrawable(
					util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.MODE_COOL_BG_IMG_PATH));

		}
		return bgCOOL;
	}

	public Drawable getBgDRY() {
		if(null == bgDRY) {
			bgDRY = new BitmapDrawable(
					util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.MODE_DRY_BG_IMG_PATH));

		}
		return bgDRY;
	}
	public Drawable getBgFAN() {
		if(null == bgFAN ) {
			bgFAN = new BitmapDrawable(
					util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.MODE_FAN_BG_IMG_PATH));

		}
		return bgFAN;
	}

	public Drawable getBgHEAT() {
		if(null == bgHEAT) {
		
			bgHEAT = new BitmapDrawable(
					util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.MODE_HEAT_BG_IMG_PATH));
	
		}
		return bgHEAT;
	}
	
	public Drawable getBgENERGY() {
		if(null == bgENERGY ) {
			
			bgENERGY = new BitmapDrawable(
					util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.MODE_ENERGY_BG_IMG_PATH));
			
		}
		return bgENERGY;
	}

	
	
	/**
	 * Never loaded from a file; it returns only what setBgLast stored, or null after
	 * setAllBitmapNull.
	 */
	public Drawable getBgLast() {
		return bgLast;
	}
	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}
		
	
	
	public Drawable getBgBottom_HEAT() {
		if(null == bgBottom_HEAT ) {
			// The heating panel reads BOTTOM_BG_IMG_PATH2, while getBgBottom_COOL reads
			// BOTTOM_BG_IMG_PATH.
			bgBottom_HEAT = new BitmapDrawable(
					util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;
	}
	
	public Drawable getBgBottom_COOL() {
		if(null == bgBottom_COOL ) {
			bgBottom_COOL = new BitmapDrawable(
					util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;
	}
	
	
	public Bitmap getModeAUTO() {
		// The Bitmap getters store the loader's result directly. If it returns null, the field
		// stays null and every call repeats the load.
		if(null == modeAUTO)
		{
			modeAUTO = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}

	public Bitmap getModeCOOL() {
		if(null == modeCOOL)
		{
			modeCOOL = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}

	public Bitmap getModeDRY() {
		if(null == modeDRY)
		{
			modeDRY = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}
	public Bitmap getModeFAN() {
		if(null == modeFAN)
		{
			modeFAN = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}

	public Bitmap getModeHEAT() {
		if(null == modeHEAT)
		{
			modeHEAT = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}
	public Bitmap getModeENERGY() {
		if(null == modeENERGY)
		{
			modeENERGY = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}
	/**
	 * The power-on icon is POW_ON_IMG_PATH, and getCloseBitmap gives the power-off icon from
	 * POW_OFF_IMG_PATH.
	 */
	public Bitmap getPowBitmap() {
		if(null == powBitmap)
		{
			powBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
			
		}
		return powBitmap;
	}
	
	public Bitmap getTxtUnitCBitmap() {
		if(null == txtUnitCBitmap)
		{
			txtUnitCBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {
		if(null == txtUnitFBitmap)
		{
			txtUnitFBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;
	}

	/**
	 * Decrease loads BTN_LEFT_PATH and add loads BTN_RIGHT_PATH; the file names are defined in
	 * Constan.
	 */
	public Bitmap getBtnDecrease() {
		if(null == btnDecrease)
		{
			btnDecrease = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}

	public Bitmap getBtnADD() {
		if(null == btnADD)
		{
			btnADD = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}
	
	public Bitmap getCloseBitmap() {
		if(null == closeBitmap)
		{
			closeBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
			
		}
		return closeBitmap;
	}
	public Bitmap getOfflineBitmap()
	{
		if(null == offlineBitmap)
		{
			offlineBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
			
		}
		return offlineBitmap;
	}
	public Bitmap getOnlineBitmap()
	{
		if(null == onlineBitmap)
		{
			onlineBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BLE_GATEWAY_ONLINE_IMG_PATH);
			
		}
		return onlineBitmap;
	}
	public Bitmap getProblemBitmap()
	{
		if(null == problemBitmap)
		{
			problemBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.PROBLEM_TIPS_IMG_PATH);
			
		}
		return problemBitmap;
	}
	/**
	 * 活动销毁时，将想所有的图片赋为空。
	 */
	public void setAllBitmapNull() {
		// Dropping these references makes each matching getter reload its file on the next call.
		// bgLast returns null until setBgLast is called again.
		bgGray = null;
		bgAUTO = null;
		bgBleGateway = null;
		bgCOOL = null;
		bgDRY = null;
		bgFAN = null;
		bgHEAT = null;
		bgENERGY = null;
		bgLast= null;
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
		problemBitmap = null;
	}

	

}
