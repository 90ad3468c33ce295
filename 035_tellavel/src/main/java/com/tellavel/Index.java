/*
 * Serves as the host's entry point for this plugin: it creates one BitmapUtil for the plugin path,
 * builds the panel view from it, reports the ID "12000" and clears the image cache in destory.
 */
package com.tellavel;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {

	private Context context;
	private String MID = "12000";
	private BitmapUtil bitmapUtil;
	
	
	public Index(Context context, String pluginPath) {
		super();
		this.context = context;
		this.bitmapUtil=new BitmapUtil(context,pluginPath);
	}

	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

	/**
	 * Returns null if building the view throws; the error is only logged, under the tag
	 * plugins12000.
	 */
	public View createView() {
		View acView = null;
		try {
			Log.e("plugins" + MID, "创建插件 ");
			acView = new acView(bitmapUtil, context);
		} catch (Exception e) {
			Log.e("plugins" + MID, e.toString());
		}
		return acView;
	}

	public String getPlguinID() {
		return MID;
	}

	public String getUrl(String data) {
		return "";
	}

}
