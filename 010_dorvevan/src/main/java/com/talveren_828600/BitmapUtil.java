/*
 * Loads the plugin's interface images from files under a plugin root folder and keeps each one in
 * a field after the first load. Each getter joins pluginPath, a folder from Constan and a file
 * name, then loads that path through util.getImageFromPath. When the load gives null, the field
 * stays null and the next call tries again. setAllBitmapNull drops every cached reference, so
 * later getter calls read the files anew.
 */
package com.talveren_828600;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	private Drawable bgGray;
	private Drawable bgAUTO;
	private Drawable bgBottom;
	private Bitmap modHOLIDAY;
	private Bitmap modHOLIDAYGRAY;
	private Bitmap modUNION;
	private Bitmap powBitmap;
	private Bitmap btnADD;
	private Bitmap btnDecrease;
	private Bitmap closeBitmap;
	private Bitmap PcloseBitmap;
	private Bitmap offlineBitmap;
	private Bitmap ErrorBitmap;
	Context context;
	String pluginPath;
	/**
	 * pluginPath is the root that every image path starts from; for a root "P", getPowBitmap reads
	 * "P/Plugins/828600/images/btnopen.png".
	 */
	public BitmapUtil(Context ctx,String pluginPath){
		context=ctx;
		this.pluginPath=pluginPath;
	}

	public Drawable getBgGray() {
		if(bgGray==null){
			// Only this getter catches exceptions thrown while building the drawable; when one
			// occurs, the field is never assigned, so null is returned and the next call retries.
			try {
				bgGray=new BitmapDrawable(util.getImageFromPath(this.pluginPath+Constan.AIRCLEAN_IMG_PATH+Constan.GRAY_BG));
			} catch (Exception e) {
			}
		}
		return bgGray;
	}

	public Drawable getBgAUTO() {
		if(bgAUTO==null){
			bgAUTO=new BitmapDrawable(util.getImageFromPath(this.pluginPath+Constan.AIRCLEAN_IMG_PATH+Constan.MODE_AUTO_BG_IMG_PATH));
		}
		return bgAUTO;
	}

	public Drawable getBgBottom() {
		if(bgBottom==null){
			bgBottom=new BitmapDrawable(util.getImageFromPath(this.pluginPath+Constan.AIRCLEAN_IMG_PATH+Constan.BOTTOM_BG_IMG_PATH));
		}
		return bgBottom;
	}

	public Bitmap getModHOLIDAY() {
		if(modHOLIDAY==null){
			modHOLIDAY=util.getImageFromPath(this.pluginPath+Constan.AIRCLEAN_IMG_PATH+Constan.HOLIDAY_IMG);
		}
		return modHOLIDAY;
	}

	public Bitmap getModHOLIDAYGRAY() {
		if(modHOLIDAYGRAY==null){
			modHOLIDAYGRAY=util.getImageFromPath(this.pluginPath+Constan.AIRCLEAN_IMG_PATH+Constan.HOLIDAY_GRAY_IMG);
		}
		return modHOLIDAYGRAY;
	}

	public Bitmap getModUNION() {
		if(modUNION==null){
			modUNION=util.getImageFromPath(this.pluginPath+Constan.AIRCLEAN_IMG_PATH+Constan.UNION_IMG);
		}
		return modUNION;
	}

	public Bitmap getPowBitmap() {
		if(powBitmap==null){
			powBitmap=util.getImageFromPath(this.pluginPath+Constan.AIRCLEAN_IMG_PATH+Constan.POW_ON_IMG_PATH);
		}
		return powBitmap;
	}

	/**
	 * The decrease button uses btnleft.png, and the add button below uses btnright.png.
	 */
	public Bitmap getBtnDecrease() {
		if(btnDecrease==null){
			btnDecrease=util.getImageFromPath(this.pluginPath+Constan.AIRCLEAN_IMG_PATH+Constan.BTN_LEFT_PATH);
		}
		return btnDecrease;
	}

	public Bitmap getBtnADD() {
		if(btnADD==null){
			btnADD=util.getImageFromPath(this.pluginPath+Constan.AIRCLEAN_IMG_PATH+Constan.BTN_RIGHT_PATH);
		}
		return btnADD;
	}

	public Bitmap getCloseBitmap() {
		if(closeBitmap==null){
			closeBitmap=util.getImageFromPath(this.pluginPath+Constan.AIRCLEAN_IMG_PATH+Constan.POW_OFF_IMG_PATH);
		}
		return closeBitmap;
	}
	
	/**
	 * getCloseBitmap reads btnclose.png from the plugin folder, but this reads index_btn_close.png
	 * from the shared public folder, as getOfflineBitmap also does.
	 */
	public Bitmap getPowerCloseBitmap() {
		if(PcloseBitmap==null){
			PcloseBitmap=util.getImageFromPath(this.pluginPath+Constan.PUBLIC_IMG_PATH+Constan.PUB_OFF_IMG_PATH);
		}
		return PcloseBitmap;
	}

	public Bitmap getErrorBitmap() {
		if(ErrorBitmap==null){
			ErrorBitmap=util.getImageFromPath(this.pluginPath+Constan.AIRCLEAN_IMG_PATH+Constan.ERROR_IMG_PATH);
		}
		return ErrorBitmap;
	}

	public Bitmap getOfflineBitmap() {
		if(offlineBitmap==null){
			offlineBitmap=util.getImageFromPath(this.pluginPath+Constan.PUBLIC_IMG_PATH+Constan.OFFLINE_IMG_PATH);
		}
		return offlineBitmap;
	}

	/**
	 * Clears the references only; Index.destory calls this, and any getter called afterwards loads
	 * its image from file again.
	 */
	public void setAllBitmapNull() {
		bgGray = null;
		bgAUTO = null;
		bgBottom = null;
		modHOLIDAY = null;
		modHOLIDAYGRAY = null;
		modUNION = null;
		powBitmap = null;
		btnADD = null;
		btnDecrease = null;
		closeBitmap = null;
		PcloseBitmap= null;
		offlineBitmap = null;
		ErrorBitmap = null;
	}
}
