/*
 * Loads the plugin's background drawables and icon bitmaps on first request and keeps each one in
 * a field so later calls reuse it. Each loading getter builds its path as pluginPath, then a
 * directory constant from Constan, then a file name constant, and passes it to
 * util.getImageFromPath. A field left null is loaded again on the next call, which is how
 * setAllBitmapNull forces reloads. bgLast is not loaded here at all; it is only stored and
 * returned for callers.
 */
package com.talveren_13801;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

/**
 * 抽取一些图片
 */
public class BitmapUtil {
    /**
     * All caches start null; bgLast is filled only through setBgLast.
     */
    private Drawable bgGray, bgDRY, bgLast;// 灰色背景
    private Drawable bgBottom_HEAT,bgBottom_COOL;// 除湿模式和制热下的底部背景
    private Bitmap modeDRY, powBitmap, txtUnitCBitmap, btnADD, btnDecrease, closeBitmap, offlineBitmap,problemBitmap;
    private Bitmap modeSmart,modeAirClean,modeCont;
    Context context;
    /**
     * Prefix joined by plain string concatenation with a Constan directory that begins with '/',
     * e.g. pluginPath + "/Plugins/13802/images/dry/" + "offline.png".
     */
    String pluginPath;// 本插件下的图片路径

    public BitmapUtil(Context context, String pluginPath) {
        this.context = context;
        this.pluginPath = pluginPath;
    }

    // 获取公共背景：灰色背景
    public Drawable getBgGray() {
        // Any exception while loading is swallowed and bgGray stays null, so this call returns
        // null and the next call tries the load again.
        if (bgGray == null) {
            try {
                bgGray = new BitmapDrawable(util.getImageFromPath(pluginPath
                        + Constan.PUBLIC_IMG_PATH
                        + Constan.MODE_DEFAULT_BG_IMG_PATH));
            } catch (Exception e) {
            }
        }
        return bgGray;
    }

    // 获取公共背景：除湿模式顶部背景
    public Drawable getBgDRY() {
        // Unlike getBgGray there is no try/catch, so an exception thrown while loading reaches the
        // caller.
        if (bgDRY == null) {
            bgDRY = new BitmapDrawable(util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_13802_JAR
                    + Constan.MODE_DRY_BG_IMG_PATH));
            // Logs the full path only on the first load, not when the cached drawable is returned.
            Log.d("zjj=====getBgDRY(): ",
                    pluginPath + Constan.PUBLIC_IMG_13802_JAR
                            + Constan.MODE_DRY_BG_IMG_PATH);
        }
        return bgDRY;
    }

    /**
     * Returns whatever a caller last stored, or null before any setBgLast and after
     * setAllBitmapNull.
     */
    public Drawable getBgLast() {
        return bgLast;
    }

    public void setBgLast(Drawable bgLast) {
        this.bgLast = bgLast;
    }

    /**
     * The HEAT bottom background is read from the dry subdirectory, while getBgBottom_COOL reads
     * from the PUBLIC_IMG_13802_JAR root.
     */
    public Drawable getBgBottom_HEAT() {
        if (bgBottom_HEAT == null) {
            bgBottom_HEAT = new BitmapDrawable(util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_PATH + Constan.BOTTOM_BG_IMG_PATH2));
        }
        return bgBottom_HEAT;
    }

    public Drawable getBgBottom_COOL() {
        if (bgBottom_COOL == null) {
            bgBottom_COOL = new BitmapDrawable(util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_13802_JAR + Constan.BOTTOM_BG_IMG_PATH));
        }
        return bgBottom_COOL;
    }

    // 除湿模式图标
    public Bitmap getModeDRY() {
        // If util.getImageFromPath returns null the field stays null and each later call repeats
        // the load; the Bitmap getters below follow the same pattern.
        if (modeDRY == null) {
            modeDRY = util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_PATH + Constan.MODE_DRY_IMG_PATH);
        }
        return modeDRY;
    }
    
    // 智能模式图标
    public Bitmap getModeSmart() {
        if (modeSmart == null) {
            modeSmart = util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_PATH + Constan.MODE_SMART_IMG_PATH);
        }
        return modeSmart;
    }
    
    // 清洁模式图标
    public Bitmap getModeAirClean() {
        if (modeAirClean == null) {
            modeAirClean = util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_PATH + Constan.MODE_AIRCLEAN_IMG_PATH);
        }
        return modeAirClean;
    }
    
    // 连续除湿模式图标
    public Bitmap getModeCont() {
        if (modeCont == null) {
            modeCont = util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_PATH + Constan.MODE_CONT_IMG_PATH);
        }
        return modeCont;
    }

    // 开机按钮
    public Bitmap getPowBitmap() {
        if (powBitmap == null) {
            powBitmap = util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_PATH + Constan.POW_ON_IMG_PATH);
        }
        return powBitmap;
    }

    // 温度C图标
    public Bitmap getTxtUnitCBitmap() {
        // Read from the image root rather than the dry subdirectory, as getBgDRY and
        // getBgBottom_COOL are.
        if (txtUnitCBitmap == null) {
            txtUnitCBitmap = util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_13802_JAR + Constan.TEMP_UNIT_C_IMG_PATH);
        }
        return txtUnitCBitmap;
    }


    // 减
    public Bitmap getBtnDecrease() {
        if (btnDecrease == null) {
            btnDecrease = util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_PATH + Constan.BTN_LEFT_PATH);
        }
        return btnDecrease;
    }

    // 加
    public Bitmap getBtnADD() {
        if (btnADD == null) {
            btnADD = util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_PATH + Constan.BTN_RIGHT_PATH);
        }
        return btnADD;
    }

    // 关机按钮
    public Bitmap getCloseBitmap() {
        if (closeBitmap == null) {
            closeBitmap = util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_PATH + Constan.POW_OFF_IMG_PATH);
        }
        return closeBitmap;
    }
    // 离线图标
    public Bitmap getOfflineBitmap() {
        if (offlineBitmap == null) {
            offlineBitmap = util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_PATH + Constan.OFFLINE_IMG_PATH);
        }
        return offlineBitmap;
    }
    // 故障图标
    public Bitmap getProblemBitmap() {
        if (problemBitmap == null) {
            problemBitmap = util.getImageFromPath(pluginPath
                    + Constan.PUBLIC_IMG_PATH + Constan.PROBLEM_TIPS_IMG_PATH);
        }
        return problemBitmap;
    }
    

    /**
     * Drops the references to the cleared images so their getters load them anew on next use;
     * Index.destory calls this. The bitmaps themselves are not recycled here.
     */
    public void setAllBitmapNull() {
        bgGray = null;
        bgDRY =null;
        bgLast = null;
        bgBottom_HEAT = null;
        bgBottom_COOL = null;
        modeDRY = null;
        powBitmap = null;
        txtUnitCBitmap = null;
        btnADD = null;
        btnDecrease = null;
        closeBitmap = null;
        offlineBitmap = null;
        problemBitmap = null;
    }
}
