/*
 * Acts as the plugin's entry object for the host's IPluginIndex interface. It creates one
 * BitmapUtil for the plugin path and hands it to each acView that createView builds. destory
 * empties that shared cache, and the next view reloads images lazily.
 */
package com.sysazo;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

/**
 * 功能描述：空调控制插件入口
 */
public class Index  implements IPluginIndex{
	
	private String MID = "10001";
	private Context context;
	private BitmapUtil bitmapUtil;
	
	public Index(Context context,String pluginPath){
		this.context = context;
		bitmapUtil = new BitmapUtil(context, pluginPath);
	}

	@Override
	public  void destory() {
		bitmapUtil.setAllBitmapNull();	
	}
	
	@Override
	public  View createView() {
		// Returns null when the acView constructor throws; the exception is only logged under the
		// tag "plugins10001".
		acView view = null;
			try {
				Log.e("plugins"+MID,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ");
				view  = new acView(bitmapUtil,context);
			} catch (Exception e) {
				Log.e("plugins"+MID,e.toString());
			}
		return view;
	}
	
	@Override
	public  String getPlguinID() {
		return MID;
	}
	
	@Override
	public  String getUrl(String pmac) {
		return "control.html";
	}
}
