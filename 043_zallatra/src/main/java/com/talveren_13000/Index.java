/*
 * Acts as the plugin entry for ID "13000". It owns one BitmapUtil built from the plugin path,
 * shares that cache with every view it creates, and empties the cache in destory.
 */
package com.talveren_13000;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {
	private String MID = "13000";
	private Context context;
	private BitmapUtil bitmapUtil;

	public Index(Context context, String pluginPath) {
		this.context = context;
		bitmapUtil = new BitmapUtil(context, pluginPath);
	}

	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

	@Override
	public View createView() {
		// Stays null if the acView constructor throws; the error is only logged, so callers must
		// handle a null view.
		View view = null;
		try {
			Log.e("plugins" + MID, "创建插件 ");
			view = new acView(bitmapUtil, context);
		} catch (Exception e) {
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
		// The data argument is ignored, so every call returns the same page name.
		return "control.html";
	}

}
