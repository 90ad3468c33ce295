/*
 * Implements IPluginIndex for plugin 10001: one BitmapUtil, built from the plugin path, backs
 * every acView that createView makes, and destory clears it; createView logs any failure and
 * returns null.
 */
package com.talveren_10001;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

/**
 * 插件的入口
 */
public class Index implements IPluginIndex {
	private Context context ;
	private String MID = "10001";
	private BitmapUtil bitmapUtil;

	public Index(Context context, String pluginPath) {
		super();
		this.context = context;
		this.bitmapUtil = new BitmapUtil(context, pluginPath);
	}

	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

	@Override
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

	@Override
	public String getPlguinID() {
		return MID;
	}

	@Override
	public String getUrl(String data) {
		// Every call returns the same page name, whatever data holds.
		return "control.html";
	}
}
