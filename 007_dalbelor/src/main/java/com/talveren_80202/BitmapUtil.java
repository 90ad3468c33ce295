/*
 * Loads and caches the images a plugin view draws, each path built from the plugin directory, a
 * shared image folder and a file name from Constan. Every getter except getBgLast checks its
 * field, loads on first use through util.getImageFromPath and hands back the same object on later
 * calls. Backgrounds are returned wrapped as BitmapDrawable, icons as plain Bitmap.
 * setAllBitmapNull drops the cached references so that the next getter call loads again, while
 * bgLast is only stored and returned, never loaded here.
 */
package com.talveren_80202;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
    /**
     * Cached backgrounds; each stays null until its getter first runs, except bgLast, which is
     * filled only by setBgLast.
     */
    private Drawable bgGray, bgAUTO, bgCOOL, bgDRY, bgFAN, bgHEAT, bgENERGY, bgLast, bgBottom_HEAT, bgBottom_COOL;
    /**
     * Cached icon bitmaps; a null field means the icon is not yet loaded or the last load returned
     * null.
     */
    private Bitmap powBitmap, closeBitmap, modeSLEEP, modeGETUP, modeHOME, modeLEAVE, modeCINEMA, btnADD, btnDecrease;
    private Bitmap txtUnitCBitmap, txtUnitFBitmap;
    private Bitmap offlineBitmap, problemBitmap;
    private Bitmap onlineBitmap;

    /**
     * Kept from the constructor; none of the methods in this class read it.
     */
    Context context;
    /**
     * Prefix of every image path; with pluginPath "/p" the cool background resolves to
     * "/p/Public/images/ac/head_mode_cool_bg.png".
     */
    String pluginPath;

    public BitmapUtil(Context context, String pluginPath) {
        this.context = context;
        this.pluginPath = pluginPath;
    }

    /**
     * The only loader here that catches failures: if loading throws, bgGray stays null, null is
     * returned and the next call tries again. The other getters let exceptions from the loader
     * reach their callers.
     */
    public Drawable getBgGray() {
        if (bgGray == null) {
            try {
                bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DEFAULT_BG_IMG_PATH));
            } catch (Exception e) {
            }
        }
        return bgGray;
    }

    public Drawable getBgAUTO() {
        if (bgAUTO == null) {
            // Wrapping in BitmapDrawable gives a non-null object even when the loaded bitmap is
            // null, so a failed load is still cached here until setAllBitmapNull clears it; the
            // same holds for every Drawable getter.
            bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_AUTO_BG_IMG_PATH));
        }
        return bgAUTO;
    }

    public Drawable getBgDoorLock() {
        if (bgAUTO == null) {
            bgAUTO = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BLE_CUBE_BG_IMG_PATH));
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

    public Drawable getBgENERGY() {
        if (bgENERGY == null) {
            bgENERGY = new BitmapDrawable(util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_ENERGY_BG_IMG_PATH));
        }
        return bgENERGY;
    }

    /**
     * No loading: returns whatever drawable was last stored, which is null until setBgLast runs
     * and again after setAllBitmapNull.
     */
    public Drawable getBgLast() {
        return bgLast;
    }

    public void setBgLast(Drawable bgLast) {
        this.bgLast = bgLast;
    }

    /**
     * Both bottom backgrounds come from the shared image folder; HEAT reads BOTTOM_BG_IMG_PATH2
     * and COOL reads BOTTOM_BG_IMG_PATH.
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
     * Bitmap getters cache the loader's result directly, so if it returns null the field stays
     * null and the load is repeated on each call until one gives a bitmap.
     */
    public Bitmap getModeSLEEP() {
        if (modeSLEEP == null) {
            modeSLEEP = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_SLEEP_IMG_PATH);
        }
        return modeSLEEP;
    }

    public Bitmap getModeGETUP() {
        if (modeGETUP == null) {
            modeGETUP = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_GETUP_IMG_PATH);
        }
        return modeGETUP;
    }

    public Bitmap getModeHOME() {
        if (modeHOME == null) {
            modeHOME = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_HOME_IMG_PATH);
        }
        return modeHOME;
    }

    public Bitmap getModeLEAVE() {
        if (modeLEAVE == null) {
            modeLEAVE = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_LEAVE_IMG_PATH);
        }
        return modeLEAVE;
    }

    public Bitmap getModeCINEMA() {
        if (modeCINEMA == null) {
            modeCINEMA = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_CINEMA_IMG_PATH);
        }
        return modeCINEMA;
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

    public Bitmap getBtnDecrease() {
        if (btnDecrease == null) {
            btnDecrease = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
        }
        return btnDecrease;
    }

    public Bitmap getBtnADD() {
        if (btnADD == null) {
            btnADD = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
        }
        return btnADD;
    }

    public Bitmap getCloseBitmap() {
        if (closeBitmap == null) {
            closeBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
        }
        return closeBitmap;
    }

    public Bitmap getOfflineBitmap() {
        if (offlineBitmap == null) {
            offlineBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
        }
        return offlineBitmap;
    }

    public Bitmap getOnlineBitmap() {
        if (onlineBitmap == null) {
            onlineBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BLE_CUBE_ONLINE_IMG_PATH);
        }
        return onlineBitmap;
    }

    public Bitmap getProblemBitmap() {
        if (problemBitmap == null) {
            problemBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.PROBLEM_TIPS_IMG_PATH);
        }
        return problemBitmap;
    }

    /**
     * Clears only the references held in this object; images already handed to views stay usable,
     * and the next getter call loads a fresh copy.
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
        modeSLEEP = null;
        modeGETUP = null;
        modeHOME = null;
        modeLEAVE = null;
        modeCINEMA = null;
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
