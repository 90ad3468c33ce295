/*
 * Plugin entry point: the constructor builds one BitmapUtil from the plugin path, createView
 * passes that shared cache to a new acView, and destory clears its image references.
 */
package com.talveren_80202;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {
    private Context context;
    private String MID = "80202";

    private BitmapUtil bitmapUtil;

    @Override
    public void destory() {
        bitmapUtil.setAllBitmapNull();
    }

    public Index(Context ctx, String pluginPath) {
        context = ctx;
        bitmapUtil = new BitmapUtil(context, pluginPath);
    }

    /**
     * Returns null if building the view throws; the exception text is only logged under the tag
     * "plugins80202".
     */
    public View createView() {
        View view = null;
        try {
            Log.e("plugins" + MID, "创建插件 ");
            view = new acView(bitmapUtil, context);

        } catch (Exception e) {
            Log.e("plugins" + MID, e.toString());
        }
        return view;

    }

    public String getPlguinID() {
        return MID;
    }


    /**
     * Ignores data and returns the same page name on every call.
     */
    public String getUrl(String data) {
        return "control.html";
    }

}
