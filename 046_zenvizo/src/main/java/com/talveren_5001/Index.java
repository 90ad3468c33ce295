/*
 * Plugin entry point for ID 5001. It owns one BitmapUtil built from the plugin folder, passes it
 * to each new acView from createView, clears its cache in destory, and always points getUrl at
 * control.html.
 */
package com.talveren_5001;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {
	private String MID = "5001";
	private Context context;
	private BitmapUtil bitmapUtil;
	public Index(Context context, String pluginFolderPath) {
		this.context = context;
		bitmapUtil=new BitmapUtil(context, pluginFolderPath);
	}
	
	@Override
	public View createView() {
		acView view = null;
		// Any exception while building the view is logged under the tag plugins5001, and null is
		// returned instead.
		try {
			Log.e("plugins" + MID, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ");
			view = new acView(bitmapUtil,context);
		} catch (Exception ex) {
			Log.e("plugins" + MID, ex.toString());
		}
		return view;
	}
	
	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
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
