/*
 * Plugin entry point with ID 13801: it is built with a context and pluginPath, createView returns
 * an acView, and destory clears the image cache that all views created here share.
 */
package com.talveren_13801;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {

    private String MID = "13801";
    private Context context;
    private BitmapUtil bitmapUtil;
    public Index(Context context,String pluginPath) {
        this.context = context;
        bitmapUtil=new BitmapUtil( context, pluginPath);
    }

    @Override
    public void destory() {
        bitmapUtil.setAllBitmapNull();
    }

    @Override
    public View createView() {
        acView view = null;
        try {
            Log.e("plugins" + MID, "创建插件 ");
            // The same BitmapUtil is passed to every view created, so they share its cached
            // images.
            view = new acView( bitmapUtil,context);
        } catch (Exception e) {
            // On failure the error is logged and null is returned.
            Log.e("plugins" + MID, e.toString());
        }
        return view;

    }

    @Override
    public String getPlguinID() {
        return MID;
    }

    @Override
    public String getUrl(String data) {
        return "control.html";
    }

}
