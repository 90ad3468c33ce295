/*
 * Lazily loads the plugin's UI images and keeps each one in a field, so a file is read only once
 * until the cache is cleared. Every getter builds a path from pluginPath, a folder constant from
 * Constan (the shared public folder or this plugin's own folder) and a file name. It passes that
 * path to util.getImageFromPath on the first call and returns the stored object on later calls.
 * Background getters wrap the loaded bitmap in a BitmapDrawable. setAllBitmapNull drops the cached
 * references, and the getters for those fields then load their files again.
 */
package com.talveren_910001;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {


    /**
     * Cached drawables; a null field means not loaded yet or cleared, and its getter loads it on
     * the next call.
     */
    private Drawable bgGray;
    private Drawable bgBottom_HEAT;
    private Drawable bgSplit;
    private Drawable bgNormal;
    private Drawable bgEnergy;
    private Drawable bgAuto;
    /**
     * bgLast is never loaded here: it only holds what setBgLast stores, and setAllBitmapNull
     * clears it.
     */
    private Drawable bgLast;

    private Drawable bgBottom_COOL;
    /**
     * Cached raw bitmaps, filled on the first getter call in the same way as the drawables above.
     */
    private Bitmap powBitmap;
    private Bitmap txtUnitCBitmap;
    private Bitmap txtUnitFBitmap;
    private Bitmap btnDecrease;
    private Bitmap modeNORMAL;
    private Bitmap modeENERGY;
    private Bitmap modeFAST;
    private Bitmap btnADD;
    private Bitmap closeBitmap;
    private Bitmap offlineBitmap;
    private Bitmap problemBitmap;

    Context context;
    /**
     * Root that every image path starts with; each getter appends a folder constant and then a
     * file name.
     */
    String pluginPath;
    public Drawable getBgLast() {
        return bgLast;
    }

    public void setBgLast(Drawable bgLast) {
        this.bgLast = bgLast;
    }

    public Bitmap getProblemBitmap() {
        if(problemBitmap == null){
            // For example, a pluginPath of "/p" gives "/p/Public/images/ac/filter_warning.png".
            problemBitmap = util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.PROBLEM_TIPS_IMG_PATH);
        }
        return problemBitmap;
    }

    public void setProblemBitmap(Bitmap problemBitmap) {
        this.problemBitmap = problemBitmap;
    }

    /**
     * Only stores its arguments; no image is read until a getter is first called.
     */
    public BitmapUtil(Context context,String pluginPath){
        this.context = context;
        this.pluginPath = pluginPath;
    }


    public Drawable getBgGray() {
        if (bgGray == null) {
            // If loading or wrapping throws, the exception is swallowed and bgGray stays null, so
            // this call returns null and the next call tries again.
            try {
                bgGray = new BitmapDrawable(
                        util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.MODE_DEFAULT_BG_IMG_PATH));
            }catch (Exception e){
            }

        }
        return bgGray;
    }

    public Drawable getBgNORMAL() {
        if (bgNormal == null) {
            // Reads from this plugin's own folder ("/Plugins/910001/images/") rather than the
            // shared public folder.
            bgNormal = new BitmapDrawable(
                    util.getImageFromPath(pluginPath + Constan.HotWater_IMG_PATH + Constan.MODE_BG_IMG_PATH_1));
        }
        return bgNormal;
    }


    public Drawable getBgFAST() {
        // The fast-mode background is cached in the field bgAuto and comes from the fan head
        // background file.
        if (bgAuto == null) {
            bgAuto = new BitmapDrawable(
                    util.getImageFromPath(pluginPath + Constan.HotWater_IMG_PATH + Constan.MODE_FAN_BG_IMG_PATH));
        }
        return bgAuto;
    }

    public Drawable getBgENERGY() {
        if (bgEnergy == null) {
            bgEnergy = new BitmapDrawable(
                    util.getImageFromPath(pluginPath + Constan.HotWater_IMG_PATH + Constan.MODE_ENERGY_BG_IMG_PATH));
        }
        return bgEnergy;
    }

    public Drawable getSplitBg() {
        if (bgSplit == null) {
            bgSplit = new BitmapDrawable(
                    util.getImageFromPath(pluginPath + Constan.HotWater_IMG_PATH + Constan.BOTTOM_BG_SPLIT));
        }
        return bgSplit;
    }



    public Drawable getBgBottom_COOL() {
        if (bgBottom_COOL == null) {
            bgBottom_COOL = new BitmapDrawable(
                    util.getImageFromPath(pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH));
        }
        return bgBottom_COOL;
    }



    public Bitmap getModeNORMAL() {
        // If the loader returns null, the field stays null, so each later call retries the load.
        if(modeNORMAL==null){
            modeNORMAL = util.getImageFromPath(
                    pluginPath + Constan.HotWater_IMG_PATH + Constan.MODE_NORMAL_IMG_PATH);
        }
        return modeNORMAL;
    }

    public Bitmap getModeENERGY() {
        if(modeENERGY==null){
            modeENERGY =util.getImageFromPath(
                    pluginPath + Constan.HotWater_IMG_PATH + Constan.MODE_ENERGY_IMG_PATH);
        }
        return modeENERGY;
    }

    public Bitmap getModeFAST() {
        if(modeFAST==null){
            modeFAST =util.getImageFromPath(
                    pluginPath + Constan.HotWater_IMG_PATH + Constan.MODE_FAST_IMG_PATH);
        }
        return modeFAST;
    }


    public Bitmap getPowBitmap() {
        if (powBitmap == null) {
            powBitmap = util.getImageFromPath(
                    pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
        }
        return powBitmap;
    }

    public Bitmap getTxtUnitCBitmap() {
        if (txtUnitCBitmap == null) {
            txtUnitCBitmap =util.getImageFromPath(
                    pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_C_IMG_PATH);
        }
        return txtUnitCBitmap;
    }

    public Bitmap getTxtUnitFBitmap() {
        if (txtUnitFBitmap == null) {
            txtUnitFBitmap =util.getImageFromPath(
                    pluginPath + Constan.PUBLIC_IMG_PATH + Constan.TEMP_UNIT_F_IMG_PATH);
        }
        return txtUnitFBitmap;
    }

    public Bitmap getBtnDecrease() {
        if (btnDecrease == null) {
            btnDecrease =util.getImageFromPath(
                    pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
        }
        return btnDecrease;
    }

    public Bitmap getBtnADD() {
        if (btnADD == null) {
            btnADD =util.getImageFromPath(
                    pluginPath + Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
        }
        return btnADD;
    }

    public Bitmap getCloseBitmap() {
        if (closeBitmap == null) {
            closeBitmap =util.getImageFromPath(
                    pluginPath + Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
        }
        return closeBitmap;
    }

    public Bitmap getOfflineBitmap() {
        if (offlineBitmap == null) {
            offlineBitmap =util.getImageFromPath(
                    pluginPath + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
        }
        return offlineBitmap;
    }


    /**
     * Only drops references and does not recycle any bitmap; each field set to null here is loaded
     * again by its getter on next use.
     */
    public void setAllBitmapNull(){

        bgGray = null;
        bgLast = null;
        bgBottom_HEAT = null;
        bgBottom_COOL = null;
        modeNORMAL = null;
        modeENERGY = null;
        modeFAST = null;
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
