/*
 * Lazily loads and caches the air-conditioner panel images from the plugin's folder, handing out
 * background Drawables and icon Bitmaps. Each getter builds its path as pluginPath +
 * PUBLIC_IMG_PATH + a file name from Constant, and loads through Util.getImageFromPath only while
 * its field is still null, so repeated calls share one instance. bgLast differs: it is never
 * loaded, only stored and returned. setAllBitmapNull drops every cached reference at once, after
 * which the next getter call loads again.
 */
package com.talveren_11001;

import static com.talveren_11001.Constant.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

    Context context;
    /**
     * Directory prefix for every image; PUBLIC_IMG_PATH begins with a slash, so a pluginPath of
     * "/data/p" gives "/data/p/Public/images/ac/offline.png" for the offline icon.
     */
    String  pluginPath;

    public BitmapUtil(Context context, String pluginPath) {
        this.context = context;
        this.pluginPath = pluginPath;
    }


    /**
     * Cached background Drawables, each null until its getter first runs and again after
     * setAllBitmapNull.
     */
    private Drawable bgGray;
    private Drawable bgAUTO;
    private Drawable bgCOOL;
    private Drawable bgDRY;
    private Drawable bgFAN;
    private Drawable bgHEAT;
    private Drawable bgENERGY;
    /**
     * Set from outside through setBgLast rather than loaded from a file, so it stays null until a
     * caller stores a Drawable.
     */
    private Drawable bgLast;
    private Drawable bgBottom_HEAT;
    private Drawable bgBottom_COOL;

    /**
     * Cached icon Bitmaps, filled the same lazy way as the backgrounds above.
     */
    private Bitmap modeAUTO;
    private Bitmap modeCOOL;
    private Bitmap modeDRY;
    private Bitmap modeFAN;
    private Bitmap modeHEAT;
    private Bitmap modeENERGY;
    private Bitmap powBitmap;
    private Bitmap txtUnitCBitmap;
    private Bitmap txtUnitFBitmap;
    private Bitmap btnDecrease;
    private Bitmap btnADD;
    private Bitmap closeBitmap;
    private Bitmap offlineBitmap;


    public Drawable getBgGray() {
        // Only this getter guards the load: any exception is swallowed, leaving bgGray null, so
        // the method returns null and the next call tries again.
        try {
            if (bgGray == null)
                bgGray = new BitmapDrawable(Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + MODE_DEFAULT_BG_IMG_PATH));
        } catch (Exception e) {
        }
        return bgGray;
    }

    public Drawable getBgAUTO() {
        // Once a BitmapDrawable has been constructed the field is non-null, since new always
        // yields an object, so the file is not read again even if the loaded Bitmap was null.
        if (bgAUTO == null)
            bgAUTO = new BitmapDrawable(Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + MODE_AUTO_BG_IMG_PATH));
        return bgAUTO;
    }

    public Drawable getBgCOOL() {
        if (bgCOOL == null)
            bgCOOL = new BitmapDrawable(Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + MODE_COOL_BG_IMG_PATH));
        return bgCOOL;
    }

    public Drawable getBgDRY() {
        if (bgDRY == null)
            bgDRY = new BitmapDrawable(Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + MODE_DRY_BG_IMG_PATH));
        return bgDRY;
    }

    public Drawable getBgFAN() {
        if (bgFAN == null)
            bgFAN = new BitmapDrawable(Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + MODE_FAN_BG_IMG_PATH));
        return bgFAN;
    }

    public Drawable getBgHEAT() {
        if (bgHEAT == null)
            bgHEAT = new BitmapDrawable(Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + MODE_HEAT_BG_IMG_PATH));
        return bgHEAT;
    }

    public Drawable getBgENERGY() {
        if (bgENERGY == null)
            bgENERGY = new BitmapDrawable(Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + MODE_ENERGY_BG_IMG_PATH));
        return bgENERGY;
    }

    public Drawable getBgLast() {
        return bgLast;
    }

    public void setBgLast(Drawable bgLast) {
        this.bgLast = bgLast;
    }

    /**
     * The heat bottom uses BOTTOM_BG_IMG_PATH2 while the cool bottom below uses
     * BOTTOM_BG_IMG_PATH.
     */
    public Drawable getBgBottom_HEAT() {
        if (bgBottom_HEAT == null)
            bgBottom_HEAT = new BitmapDrawable(Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + BOTTOM_BG_IMG_PATH2));
        return bgBottom_HEAT;
    }

    public Drawable getBgBottom_COOL() {
        if (bgBottom_COOL == null)
            bgBottom_COOL = new BitmapDrawable(Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + BOTTOM_BG_IMG_PATH));
        return bgBottom_COOL;
    }

    public Bitmap getModeAUTO() {
        // If Util.getImageFromPath returns null, modeAUTO stays null and the load repeats on the
        // next call; the same holds for every Bitmap getter here.
        if (modeAUTO == null)
            modeAUTO = Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + MODE_AUTO_IMG_PATH);
        return modeAUTO;
    }

    public Bitmap getModeCOOL() {
        if (modeCOOL == null)
            modeCOOL = Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + MODE_COOL_IMG_PATH);
        return modeCOOL;
    }

    public Bitmap getModeDRY() {
        if (modeDRY == null)
            modeDRY = Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + MODE_DRY_IMG_PATH);
        return modeDRY;
    }

    public Bitmap getModeFAN() {
        if (modeFAN == null)
            modeFAN = Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + MODE_FAN_IMG_PATH);
        return modeFAN;
    }

    public Bitmap getModeHEAT() {
        if (modeHEAT == null)
            modeHEAT = Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + MODE_HEAT_IMG_PATH);
        return modeHEAT;
    }

    public Bitmap getModeENERGY() {
        if (modeENERGY == null)
            modeENERGY = Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + MODE_ENERGY_IMG_PATH);
        return modeENERGY;
    }

    /**
     * The power-on image; getCloseBitmap loads the matching POW_OFF_IMG_PATH image into a separate
     * field.
     */
    public Bitmap getPowBitmap() {
        if (powBitmap == null)
            powBitmap = Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + POW_ON_IMG_PATH);
        return powBitmap;
    }

    public Bitmap getTxtUnitCBitmap() {
        if (txtUnitCBitmap == null)
            txtUnitCBitmap = Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + TEMP_UNIT_C_IMG_PATH);
        return txtUnitCBitmap;
    }

    public Bitmap getTxtUnitFBitmap() {
        if (txtUnitFBitmap == null)
            txtUnitFBitmap = Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + TEMP_UNIT_F_IMG_PATH);
        return txtUnitFBitmap;
    }

    public Bitmap getBtnDecrease() {
        if (btnDecrease == null)
            btnDecrease = Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + BTN_LEFT_PATH);
        return btnDecrease;
    }

    public Bitmap getBtnADD() {
        if (btnADD == null)
            btnADD = Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + BTN_RIGHT_PATH);
        return btnADD;
    }

    public Bitmap getCloseBitmap() {
        if (closeBitmap == null)
            closeBitmap = Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + POW_OFF_IMG_PATH);
        return closeBitmap;
    }

    public Bitmap getOfflineBitmap() {
        if (offlineBitmap == null)
            offlineBitmap = Util.getImageFromPath(pluginPath + PUBLIC_IMG_PATH + OFFLINE_IMG_PATH);
        return offlineBitmap;
    }

    /**
     * Drops the references to all cached images, including the externally set bgLast, so each
     * getter loads again on its next call; Index.destory calls this. The Bitmaps are only
     * unreferenced here, not recycled.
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
