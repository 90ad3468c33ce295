/*
 * Serves as the plugin entry point: the constructor builds one BitmapUtil from the context and
 * plugin path, each createView call hands it to a new WashView, and destory releases its loaded
 * bitmaps, so call it only once views no longer draw.
 */
package com.talveren_28A80;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {
	private String MID = "28A80";
	private BitmapUtil bitmapUtil;
	private Context context;

    public Index(Context context, String plugsPath) {
		this.context = context;
        bitmapUtil = new BitmapUtil(context, plugsPath);
	}
	
    public void destory() {
		// 把加载的资源图片全部回收
		bitmapUtil.setAllBitmapNull();
	}

	public View createView() {
		WashView view = null;
		try {
			Log.e("plugins" + MID, "创建插件 ");
			view = new WashView(bitmapUtil, context);
		} catch (Exception e) {
			// 创建失败时返回 null
		}

		return view;
	}
	
	public String getPlguinID() {
		return MID;
	}
	
    /**
     * The option argument is ignored, so every request returns the same page name.
     */
    public String getUrl(String option) {
		return "control.html";
	}
}
