/*
 * Acts as the host-facing entry for plugin "9000". The BitmapUtil built in the constructor is
 * passed to every view that createView makes, so all of those views share one image cache. destory
 * clears that cache.
 */
package com.talveren_9000;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {

	private String MID = "9000";
	private BitmapUtil bitmapUtil;
	private Context context;

	public Index(Context context, String pluginPath) {
		this.context = context;
		bitmapUtil = new BitmapUtil(context, pluginPath);
	}

	/**
	 * 释放图片缓存
	 */
	@Override
	public void destory() {
		// The same BitmapUtil instance is kept, so its getters load images again on their next
		// call.
		bitmapUtil.setAllBitmapNull();
	}

	/**
	 * 创建插件view，失败时返回null
	 */
	@Override
	public View createView() {
		acView mView;
		try {
			Log.e("plugins" + MID, "创建插件 ");
			// Any exception while building the view is logged under tag "plugins9000" and becomes
			// a null return, which the caller must handle.
			mView = new acView(bitmapUtil,context);
			
		} catch (Exception e) {
			Log.e("plugins" + MID, e.toString());
			mView = null;
		}
		return mView;
	}

	/**
	 * 
	 * 获取本插件的id
	 */
	@Override
	public String getPlguinID() {
		return MID;
	}

	/**
	 * 页面跳转
	 */
	@Override
	public String getUrl(String data) {
		// The data argument is ignored, and every call returns the same page name.
		return "control.html";
	}

}
