/*
 * Entry point for plugin "12000". The constructor creates one BitmapUtil, which every view built
 * by createView shares, and destory clears that shared image cache. createView logs, then builds
 * an acView; if construction throws, it logs the exception text and returns null.
 */
package com.talveren_12000;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex{
	
	private BitmapUtil bitmapUtil;
	//插件ID
	private String MID="12000";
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
		acView aView=null;
		try {
			Log.e("plugins"+MID, "创建插件 ");
			aView = new acView(bitmapUtil,context);
			
		} catch (Exception e) {
			Log.e("plugins"+MID, e.toString());
		}
		return aView;
	}

	@Override
	public String getPlguinID() {
		return MID;
	}
	@Override
	public String getUrl(String data) {
		// Always returns the empty string, whatever data is passed.
		return "";
	}
}
