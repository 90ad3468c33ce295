/*
 * Plugin entry point reporting ID 9300. It owns one BitmapUtil built from the plugin path and
 * hands that same cache to every acView it creates. destory clears the shared image cache.
 */
package com.talveren_9300;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {

	private BitmapUtil bitmapUtil; // 从sd读取bitmap的工具类
	private String MID="9300";
	private Context context;

	public Index(Context ctx,String pluginPath) {
		context = ctx;
		bitmapUtil = new BitmapUtil(ctx,pluginPath);
	}

	public String getUrl(String data) {
		return "control.html";
	}

	public View createView() {
		View view = null;
		
		// A failure while building the view is logged and null is returned, so callers must handle
		// a null View.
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
	
	public void destory() {
		
		bitmapUtil.setAllBitmapNull();
	}

}
