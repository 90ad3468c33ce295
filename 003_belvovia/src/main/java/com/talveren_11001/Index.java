/*
 * Plugin entry point for the air-conditioner view: the constructor creates one BitmapUtil for the
 * plugin path, each createView call hands that same cache to a new ACView, and destory clears the
 * cache.
 */
package com.talveren_11001;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {
    private static final String MID = "11001";
    private Context mContext;

    private BitmapUtil bitmapUtil;

    public Index(Context context, String pluginPath) {
        this.mContext = context;
        bitmapUtil = new BitmapUtil(context, pluginPath);
    }
    @Override
    public View createView() {
        ACView acv = null;
        try {
            Log.e("plugins" + MID, "创建插件" + MID);
            // Any exception while building the view is swallowed and createView returns null.
            acv = new ACView(mContext, bitmapUtil);
        } catch (Exception e) {
        }
        return acv;
    }

    @Override
    public String getUrl(String params) {
        return null;
    }

    @Override
    public String getPlguinID() {
        return MID;
    }

    @Override
    public void destory() {
        bitmapUtil.setAllBitmapNull();
    }
}
