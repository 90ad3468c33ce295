/*
 * Plugin entry point for the host app: it builds one BitmapUtil from the plugin path, hands that
 * same cache to each acView that createView makes, and clears it in destory.
 */
package com.weldelin;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex{
	private Context context;
	private String MID = "10001";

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
		View view = null;
		try {
			Log.e("plugins"+MID,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd? ");
			view = new acView(bitmapUtil, context);
		} catch (Exception e) {
			Log.e("plugins"+MID,e.toString());
		}
		return view;
	}

	@Override
	public String getPlguinID() {
		return MID;
	}

	@Override
	public String getUrl(String data) {
		// Returns the same page whatever data is passed in.
		return "control.html";
	}
}
