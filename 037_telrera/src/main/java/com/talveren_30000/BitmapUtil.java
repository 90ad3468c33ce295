/*
 * Loads the plugin's images on first request and keeps them in fields, so later calls return the
 * same objects. Each getter builds a path from pluginPath, a directory constant from Constan and a
 * file name constant. It passes that path to util.getImageFromPath and either caches the Bitmap or
 * wraps it in a BitmapDrawable. Index creates one instance and hands it to the view, so the view
 * and destory share one cache. After setAllBitmapNull, the next getter call loads its image again.
 */
package com.talveren_30000;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

	/**
	 * Drawable caches: each getter wraps the loaded Bitmap in a BitmapDrawable on the first call
	 * and then returns that same object.
	 */
	private Drawable bgGray;// 灰色背景
	private Drawable bgAUTO;// 模式背景
	private Drawable bgCOOL;
	private Drawable bgDRY;
	private Drawable bgFAN;
	private Drawable bgHEAT;
	private Drawable bgENERGY;
	/**
	 * bgLast has no loader; it only holds what setBgLast stored, and is null until then and again
	 * after setAllBitmapNull.
	 */
	private Drawable bgLast;
	private Drawable bgBottom_HEAT;
	private Drawable bgBottom_COOL;
	


	
	/**
	 * For these Bitmap caches, a null from util.getImageFromPath leaves the field null, so the
	 * next call tries the load again.
	 */
	private Bitmap modeAUTO;
	private Bitmap modeCOOL;
	private Bitmap modeDRY;
	private Bitmap modeFAN;
	private Bitmap modeHEAT;
	private Bitmap modeENERGY;


	private Bitmap powBitmap;		//开机按钮
	private Bitmap txtUnitCBitmap;	//单位切换：摄氏度
	private Bitmap txtUnitFBitmap;	//单位切换：华氏度
	

	private Bitmap btnADD;	//增加温度按钮
	private Bitmap btnDecrease;	//减少温度按钮
	
	private Bitmap closeBitmap;//关机按钮
	
	private Bitmap offlineBitmap;//离线图标
	
	
	
	
	/**
	 * The four ref Bitmaps below and refBg are not cleared by setAllBitmapNull, so they outlive
	 * destory and are reused afterwards.
	 */
	private Bitmap refSamll;//主页更多里面
	private Bitmap refDevider;//主页更多里面
	private Bitmap refOffline;//主页更多里面
	
	private Bitmap refErrorPush;//主页更多里面
	
	private Drawable refBg;






	Context context;
	/**
	 * Prefix of every image path: with pluginPath P, getModeCOOL reads
	 * P/Plugins/30000/img/index_mode_cool.png.
	 */
	String pluginPath;
	

	public BitmapUtil(Context context, String pluginPath) {
		super();
		this.context = context;
		this.pluginPath = pluginPath;
	}

	
	
	/**
	 * getBgGray is the only Drawable loader that reads from MAIN_IMG_PATH instead of the plugin
	 * image directory, and the only one with a try/catch.
	 */
	public Drawable getBgGray() {
		
		if (bgGray == null) {
			
			try {
				
				// Any exception during loading or wrapping is swallowed, so bgGray stays null;
				// this getter can then return null and tries again on the next call.
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath
						+ Constan.MAIN_IMG_PATH
						+ Constan.MODE_DEFAULT_BG_IMG_PATH));
				
			} catch (Exception e) {

			}
			

		}

		
		return bgGray;
	}

	/**
	 * Unlike getBgGray, an exception from the load reaches the caller here and bgAUTO stays null;
	 * the same holds for the other Drawable getters.
	 */
	public Drawable getBgAUTO() {

		if (bgAUTO == null) {
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_AUTO_BG_IMG_PATH));
		}

		return bgAUTO;
	}
	
	public Drawable getBgCOOL() {

		if (bgCOOL == null) {
			bgCOOL = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_COOL_BG_IMG_PATH));
		}

		return bgCOOL;
	}

	public Drawable getBgDRY() {

		if (bgDRY == null) {
			bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_DRY_BG_IMG_PATH));
		}

		return bgDRY;
	}
	
	public Drawable getBgFAN() {

		if (bgFAN == null) {
			bgFAN = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_FAN_BG_IMG_PATH));
		}

		return bgFAN;
	}
	
	public Drawable getBgHEAT() {

		if (bgHEAT == null) {
			bgHEAT = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_HEAT_BG_IMG_PATH));
		}

		return bgHEAT;
	}

	public Drawable getBgENERGY() {

		if (bgENERGY == null) {
			bgENERGY = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_ENERGY_BG_IMG_PATH));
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
	 * The HEAT bottom background uses the file whose name ends in 2 and the COOL one uses the
	 * plain file, both from the same directory.
	 */
	public Drawable getBgBottom_HEAT() {

		if (bgBottom_HEAT == null) {
			bgBottom_HEAT = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.BOTTOM_BG_IMG_PATH2));
		}

		return bgBottom_HEAT;
	}

	public Drawable getBgBottom_COOL() {

		if (bgBottom_COOL == null) {
			bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.BOTTOM_BG_IMG_PATH));
		}

		return bgBottom_COOL;
	}
	

	/**
	 * Mode icons are cached as raw Bitmaps, not Drawables, one for each Constan MODEL_* code from
	 * AUTO to ENERGY.
	 */
	public Bitmap getModeAUTO() {
		
		if (modeAUTO == null) {
			modeAUTO = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_AUTO_IMG_PATH);
		}

		return modeAUTO;
	}

	public Bitmap getModeCOOL() {

		if (modeCOOL == null) {
			modeCOOL = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_COOL_IMG_PATH);
		}

		return modeCOOL;
	}
	
	public Bitmap getModeDRY() {

		if (modeDRY == null) {
			modeDRY = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_DRY_IMG_PATH);
		}

		return modeDRY;
	}
	
	public Bitmap getModeFAN() {

		if (modeFAN == null) {
			modeFAN = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_FAN_IMG_PATH);
		}

		return modeFAN;
	}
	
	public Bitmap getModeHEAT() {

		if (modeHEAT == null) {
			modeHEAT = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_HEAT_IMG_PATH);
		}

		return modeHEAT;
	}
	
	public Bitmap getModeENERGY() {

		if (modeENERGY == null) {
			modeENERGY = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.MODE_ENERGY_IMG_PATH);
		}

		return modeENERGY;
	}
	
	public Bitmap getPowBitmap() {

		if (powBitmap == null) {

			powBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.POW_ON_IMG_PATH);

		}
		return powBitmap;
		
	}
	
	public Bitmap getRefSmallBitmap()
	{

		
		if (refSamll == null) {
			
			refSamll = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.REF_SMALL);
		
		}
		
		return refSamll;
		
	}
	
	
	public Bitmap getRefDevider()
	{

		
		if (refDevider == null) {
			
			refDevider = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.REF_DEVIDER);
		
		}
		
		return refDevider;
		
	}
	
	
	/**
	 * refBg does not go through util.getImageFromPath: the BitmapDrawable(String) constructor
	 * decodes the file at the built path itself.
	 */
	public Drawable getRefBgBitmap()
	{

		
		if (refBg == null) {
			
			refBg = new BitmapDrawable(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.REF_BG);
		
		}
		
		return refBg;
		
	}
	
	public Bitmap getRefOffline()
	{

		
		if (refOffline == null) {
			
			refOffline = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.REF_OFFLINE);
		
		}
		
		return refOffline;
		
	}
	
	
	public Bitmap getRefErrorPush()
	{

		
		if (refErrorPush == null) {
			
			refErrorPush = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.REF_ERROE_PUSH);
		
		}
		
		return refErrorPush;
		
	}
	
	
	
	/**
	 * Unit icons for the two unit codes CELSIUS and FAHRENHEIT, both read from the plugin image
	 * directory.
	 */
	public Bitmap getTxtUnitCBitmap()
	{

		if (txtUnitCBitmap == null) {
			txtUnitCBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_C_IMG_PATH);
		}

		return txtUnitCBitmap;
	}

	public Bitmap getTxtUnitFBitmap() {

		if (txtUnitFBitmap == null) {
			txtUnitFBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_F_IMG_PATH);
		}

		return txtUnitFBitmap;
	}

	
	//当前的温度减少按钮
	public Bitmap getBtnDecrease() {

		
		// The decrease button loads BTN_LEFT_PATH, and getBtnADD loads BTN_RIGHT_PATH.
		if (btnDecrease == null) {
			
			btnDecrease = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
		
		}
		return btnDecrease;
		
	}
	
	//当前的温度加按钮
	public Bitmap getBtnADD() {

		
		if (btnADD == null) {
			btnADD = util
					.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH
							+ Constan.BTN_RIGHT_PATH);
		}

		return btnADD;
	}

	public Bitmap getCloseBitmap() {

		if (closeBitmap == null) {
			
			closeBitmap = util.getImageFromPath(pluginPath
					+ Constan.PUBLIC_IMG_PATH
					+ Constan.POW_OFF_IMG_PATH);

		}
		return closeBitmap;
	}

	
	public Bitmap getOfflineBitmap() {
		
		if (offlineBitmap == null) {
			
			// Read from MAIN_IMG_PATH, so this is a different file from getRefOffline's
			// offline.png under PUBLIC_IMG_PATH, even though the file names match.
			offlineBitmap = util.getImageFromPath(pluginPath+ Constan.MAIN_IMG_PATH + Constan.OFFLINE_IMG_PATH);

			
		}
		
		return offlineBitmap;
		
	}

	
	
	/**
	 * Only drops the references so that the next getter call reloads; the Bitmaps are not
	 * recycled, so a view still holding one keeps it usable. Clears every bg, mode, button, unit,
	 * close and offline field, including bgLast.
	 */
	public void setAllBitmapNull() {
		this.bgGray = null;
		this.bgAUTO = null;
		this.bgCOOL = null;
		this.bgDRY = null;
		this.bgFAN = null;
		this.bgHEAT = null;
		this.bgENERGY = null;
		this.bgLast = null;
		this.bgBottom_HEAT = null;
		this.bgBottom_COOL = null;


		
		this.modeAUTO = null;
		this.modeCOOL = null;
		this.modeDRY = null;
		this.modeFAN = null;
		this.modeHEAT = null;
		this.modeENERGY = null;

		

		this.powBitmap = null;
		this.txtUnitCBitmap = null;
		this.txtUnitFBitmap = null;

		this.btnADD = null;
		this.btnDecrease = null;
		
		this.closeBitmap = null;
		
		this.offlineBitmap = null;
	}

}
