/*
 * Plugin entry point: the constructor builds one BitmapUtil from the plugin path, createView
 * passes that instance to each new acView, and destory clears its cached images.
 */
package com.talveren_15000;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {
	private String MID = "15000";// 插件ID
	private Context context;// app context
	private BitmapUtil bitmapUtil;

	/**
	 * @param context：app的Context
	 * @param pluginPath：插件路径
	 */
	public Index(Context context, String pluginPath) {
		this.context = context;
		bitmapUtil = new BitmapUtil(context, pluginPath);
	}

	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

	public View createView() {
		View child = null;
		// On any exception the error is logged under "plugins15000" and null is returned instead
		// of a view.
		try {
			Log.e("plugins" + MID, "创建插件 ");
             child = new acView(bitmapUtil, context);
		} catch (Exception e) {
			Log.e("plugins" + MID, e.toString());
		}
		return child;
	}

	public String getPlguinID() {
		return MID;
	}

	public String getUrl(String wan_addr) {
		return "";
	}
}
