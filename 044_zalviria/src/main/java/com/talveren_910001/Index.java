/*
 * Entry point for plugin 910001. It owns one BitmapUtil built from the plugin path, passes it to
 * each acView it creates, and clears that image cache in destory.
 */
package com.talveren_910001;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {

    private Context context;

    private String MID = "910001";
    private BitmapUtil bitmapUtil;

    public Index(Context context,String pluginPath){
        this.context = context;
        this.bitmapUtil = new BitmapUtil(context,pluginPath);
    }

    @Override
    public void destory() {
        bitmapUtil.setAllBitmapNull();
    }

    @Override
    public View createView() {
        // If the acView constructor throws, the exception is swallowed and null is returned.
        acView view = null;
        try {
            Log.e("plugins" + MID, "创建插件 ");
            view = new acView(bitmapUtil, context);
        }catch (Exception e){
        }

        return view;


    }

    @Override
    public String getPlguinID() {

        return MID;
    }

    @Override
    public String getUrl(String data) {
        return "";
    }
}
