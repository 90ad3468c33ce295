/*
 * Serves as the plugin's entry point: it builds one BitmapUtil from the plugin path, hands it to
 * each view it creates, and clears its bitmaps on destory.
 */
package com.talveren_828700;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {

	private Context context;
	private BitmapUtil bitmapUtil;
	private String MID = "828700";
	
	public Index(Context context,String pluginPath) {
		this.context=context;
		bitmapUtil=new BitmapUtil(context, pluginPath);
	}

	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

	@Override
	public View createView() {
		// Stays null if construction throws, so callers get null after the error is logged.
		acView acView=null;
		try {
			Log.e("plugins" + MID, "创建插件 ");
			acView=new acView(bitmapUtil,context);
		} catch (Exception e) {
			Log.e("plugins" + MID, e.toString());
		}
		return acView;
	}

	@Override
	public String getPlguinID() {
		return MID;
	}


	@Override
	public String getUrl(String body) {
		return "control.html";
	}

	
}
