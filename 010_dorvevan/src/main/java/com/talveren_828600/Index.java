/*
 * Plugin entry point for plugin 828600: it creates one BitmapUtil for the given plugin root, hands
 * it to each SmokeView that createView builds, and destory clears that shared image cache.
 */
package com.talveren_828600;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {
	private String MID="828600";
	private Context context;
	private BitmapUtil utils;
	public Index(Context context,String pluginPath){
		this.context=context;
		utils=new BitmapUtil(context,pluginPath);
	}
	@Override
	public void destory() {
		utils.setAllBitmapNull();
	}

	@Override
	public View createView() {
		// Stays null, and is returned as null, when SmokeView construction throws an Exception;
		// the stack trace is printed first.
		View view=null;
		try {
			Log.e("plugins"+MID, "创建插件 ");
			view = new SmokeView(utils,context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}


	@Override
	public String getPlguinID() {
		return this.MID;
	}

	@Override
	public String getUrl(String data) {
		// The data argument is ignored, so the same page name is always returned.
		return "control.html";
	}

}
