/*
 * Plugin entry point that owns one BitmapUtil built from the plugin path, hands it to a new acView
 * each time createView runs, and clears its cached images in destory.
 */
package com.ralvorio;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {

	private Context context;
	private String MID = "10001";
	private BitmapUtil bitmapUtil;
	public Index(Context context, String pluginPath) {
		this.context = context;
		bitmapUtil = new BitmapUtil(context, pluginPath);
	}

	public void destory() {

		bitmapUtil.setAllBitmapNull();	
	}

	/**
	 * Any exception while building acView is logged and null is returned instead of a view.
	 */
	@Override
	public View createView() {

		View view;
		try {
			Log.e("plugins" + MID, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ");
			view = new acView(bitmapUtil, context);
		} catch (Exception e) {
			Log.e("plugins" + MID, e.toString());
			view = null;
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
