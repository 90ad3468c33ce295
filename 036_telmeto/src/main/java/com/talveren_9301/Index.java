/*
 * Plugin entry point with ID "9301". The constructor builds one BitmapUtil from the plugin path,
 * createView wraps it in an acView, and destory clears that BitmapUtil's cached images.
 */
package com.talveren_9301;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

/**
 *@Use:实现IPluginIndex
 *
 */
public class Index implements IPluginIndex {

	private String MID = "9301";
	private Context context;
	private BitmapUtil bitmapUtil;
	
	public Index(Context context,String pluginPath) {
		this.context = context;
		bitmapUtil=new BitmapUtil(context, pluginPath);
	}

	@Override
	public void destory() {
		// 释放内存，将所有图标设置为null
		bitmapUtil.setAllBitmapNull();
	}

	@Override
	public View createView() {
		acView view = null;

		try {
			Log.e("plugins" + MID, "创建插件 ");
			// If construction throws, the exception is dropped and createView returns null, so
			// callers must handle a null view.
			view = new acView(bitmapUtil,context);
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public String getPlguinID() {
		return MID;
	}
	@Override
	public String getUrl(String data) {
		return "";
	}

}
