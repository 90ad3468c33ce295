/*
 * Plugin entry point. The constructor builds one BitmapUtil for the plugin path, createView passes
 * it with the context to a new refView, and destory empties that shared image cache.
 */
package com.talveren_30000;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {
	private BitmapUtil bitmapUtil;
	private String MID = "30000";//空调器mid
	private Context context;
	
	
	public Index(Context context,String pluginPath) {
		this.context = context;
		bitmapUtil = new BitmapUtil(context,pluginPath);
	}
	

	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

	@Override
	public View createView() {
		refView plugin = null;
			try {
				Log.e("plugins"+MID, "创建插件 ");
				plugin = new refView(bitmapUtil,context);
			} catch (Exception e) {
				 
			}
			// Null if the refView constructor threw.
			return plugin;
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
