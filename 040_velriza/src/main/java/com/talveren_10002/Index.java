/*
 * Plugin entry point: the constructor creates one BitmapUtil that every view from createView
 * shares, getPlguinID reports the fixed id, and destory clears that shared image cache.
 */
package com.talveren_10002;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

/**
 * 插件接入口
 */
public class Index implements IPluginIndex {

	private static final String MID = "10002";// 此处为MID
	private Context mContext;
	private BitmapUtil bitmapUtil;

	public Index(Context context, String pluginPath) {
		super();
		this.mContext = context;
		bitmapUtil = new BitmapUtil(context, pluginPath);
	}

	@Override
	public View createView() {
		View view = null;
		// Any exception while building the view is swallowed, and null is returned.
		try {
			Log.e("plugins" + MID, "创建插件" + MID);
			view = new ACView(mContext, bitmapUtil);
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public String getPlguinID() {
		return MID;
	}

	@Override
	public String getUrl(String cmd) {
		return null;
	}

	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

}
