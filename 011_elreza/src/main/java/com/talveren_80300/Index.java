/*
 * Serves as the plugin entry point through IPluginIndex. It owns one BitmapUtil for the plugin
 * path, builds the acView that uses it, and clears its images when destroyed.
 */
package com.talveren_80300;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {
	private Context context;

	private BitmapUtil bitmapUtil;

	private String MID = "80300";// 插件的mid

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
		View view = null;
		try {
			Log.e("plugins" + MID, "创建插件 ");
			view = new acView(bitmapUtil, context);
		} catch (Exception e) {
			// If acView construction fails, the error is logged under the tag "plugins80300" and
			// createView returns null.
			Log.e("plugins" + MID, e.toString());
		}

		return view;
	}

	@Override
	public String getPlguinID() {
		return MID;
	}
	/**
	 * The state argument is ignored; the same page name is always returned.
	 */
	public String getUrl(String state) {
		return "control.html";
	}

}
