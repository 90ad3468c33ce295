/*
 * Loads and caches the plugin's panel images. Each getter joins pluginPath,
 * Constan.PUBLIC_IMG_PATH and one file name from Constan, reads the file through
 * util.getImageFromPath on first call, and keeps the result in its own field. Later calls return
 * that cached object until setAllBitmapNull clears every field, after which the next call loads
 * again. Background getters wrap the Bitmap in a BitmapDrawable, and the others return the Bitmap
 * itself. bgLast is never loaded here; it is only stored by its setter.
 */
package com.talveren_12000;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	
	Context context;
	/**
	 * Every asset path starts with this value. For example, "/data/p" + "/Public/images/ac/" +
	 * "offline.png" gives "/data/p/Public/images/ac/offline.png".
	 */
	String pluginPath;
	
	public BitmapUtil(Context context,String pluginPath)
	{
		this.context = context;
		this.pluginPath = pluginPath;
	}
	
	//图片的路径需要在pluginPath/Public下添加相应的图片目录
	private Drawable bgGray;
	/**
	 * Only this getter catches exceptions. If loading or wrapping throws, the exception is
	 * dropped, bgGray stays null, this call returns null and the next call tries again.
	 */
	public Drawable getBgGray(){
		if(bgGray==null){
			try {				
				bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DEFAULT_BG_IMG_PATH));				
			} catch (Exception e) {
			}
		}
		return bgGray;
	}
	
	private Drawable bgAUTO;
	public Drawable getBgAUTO(){
		if(bgAUTO==null){
			// Any exception from loading reaches the caller here. Once the BitmapDrawable is
			// built, the field is non-null whatever bitmap came back, so the file is not read
			// again until setAllBitmapNull.
			bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}
	private Drawable bgCOOL;
	public Drawable getBgCOOL(){
		if(bgCOOL==null){
			bgCOOL = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_BG_IMG_PATH));
		}
		return bgCOOL;
	}
	private Drawable bgDRY;
	public Drawable getBgDRY(){
		if(bgDRY==null){
			
			bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_BG_IMG_PATH));
		}
		return bgDRY;
	}
	private Drawable bgFAN;
	public Drawable getBgFAN(){
		if(bgFAN==null){
			bgFAN = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_BG_IMG_PATH));
		}
		return bgFAN;
	}
	private Drawable bgHEAT;
	public Drawable getBgHEAT(){
		if(bgHEAT==null){
			bgHEAT = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_BG_IMG_PATH));
		}
		return bgHEAT;
	}
	private Drawable bgENERGY;
	public Drawable getBgENERGY(){
		if(bgENERGY==null){
			
			bgENERGY = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_BG_IMG_PATH));
		}
		return bgENERGY;
	}
	private Drawable bgLast;

	/**
	 * Returns whatever Drawable a caller last stored with setBgLast. Nothing in this class loads
	 * or derives it, so it is null until set.
	 */
	public Drawable getBgLast() {
		return bgLast;
	}
	public void setBgLast(Drawable bgLast) {
		this.bgLast = bgLast;
	}	
	
	private Drawable bgBottom_HEAT;
	public Drawable getBgBottom_HEAT() {
		if(bgBottom_HEAT==null){
			bgBottom_HEAT = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH2));
		}
		return bgBottom_HEAT;		
	}
	private Drawable bgBottom_COOL;
	public Drawable getBgBottom_COOL() {
		if(bgBottom_COOL==null){
			bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom_COOL;		
	}
	
	private  Bitmap modeAUTO; 
	public Bitmap getModeAUTO(){   
		// The raw Bitmap is cached as returned. If util.getImageFromPath yields null, the field
		// stays null and each later call reads the file again.
		if (modeAUTO==null) {
			modeAUTO = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_IMG_PATH);
		}
		return modeAUTO;
	}
	
	private  Bitmap modeCOOL; 
	public Bitmap getModeCOOL(){   
		if (modeCOOL==null) {
			modeCOOL = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_COOL_IMG_PATH);
		}
		return modeCOOL;
	}
	
	private  Bitmap modeDRY; 
	public Bitmap getModeDRY(){   
		if (modeDRY==null) {
			modeDRY = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_IMG_PATH);
		}
		return modeDRY;
	}
	
	private  Bitmap modeFAN; 
	public Bitmap getModeFAN(){   
		if (modeFAN==null) {
			modeFAN = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_FAN_IMG_PATH);
		}
		return modeFAN;
	}
	
	private  Bitmap modeHEAT; 
	public Bitmap getModeHEAT(){   
		if (modeHEAT==null) {
			modeHEAT = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_HEAT_IMG_PATH);
		}
		return modeHEAT;
	}
	
	private  Bitmap modeENERGY; 
	public Bitmap getModeENERGY(){   
		if (modeENERGY==null) {
			modeENERGY = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_IMG_PATH);
		}
		return modeENERGY;
	}
	private  Bitmap powBitmap;
	public Bitmap getPowBitmap() {
		if(powBitmap==null){
			powBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}	
	private Bitmap  txtUnitCBitmap; 
	public Bitmap getTxtUnitCBitmap() {	
		if(txtUnitCBitmap==null){
			txtUnitCBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_C_IMG_PATH);
		}
		return txtUnitCBitmap;		
	}
	
	private Bitmap  txtUnitFBitmap; 
	public Bitmap getTxtUnitFBitmap() {	
		if(txtUnitFBitmap==null){
			txtUnitFBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_F_IMG_PATH);
		}
		return txtUnitFBitmap;		
	}
	
	/**
	 * 返回左键
	 * @return Bitmap
	 */
	private Bitmap  btnDecrease; 
	public Bitmap getBtnDecrease() {		
		if(btnDecrease==null){
			btnDecrease = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);			
		}
		return btnDecrease;		
	}
	/**
	 * 返回右键
	 * @return Bitmap
	 */
	private Bitmap  btnADD; 
	public Bitmap getBtnADD() {		
		if(btnADD==null){
			btnADD = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);			
		}
		return btnADD;		
	}
	
	/**
	 * 返回close图片
	 * @return Bitmap
	 */
	private Bitmap  closeBitmap; 
	public Bitmap getCloseBitmap() {		
		if(closeBitmap==null){
			// Loads POW_OFF_IMG_PATH, the counterpart of getPowBitmap, which loads
			// POW_ON_IMG_PATH.
			closeBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);			
		}
		return closeBitmap;		
	}
	/**
	 * 返回离线时的图片
	 * @return　Bitmap
	 */
	private Bitmap offlineBitmap;
	public Bitmap getOfflineBitmap() {
		if(offlineBitmap==null){
			offlineBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);			
		}
		return offlineBitmap;
	}
	
	/**
	 * Only drops references; no bitmap is recycled here, so memory is reclaimed only once nothing
	 * else holds the images. Each getter reloads from disk on its next call, while bgLast stays
	 * null until set again.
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
