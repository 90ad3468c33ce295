/*
 * Entry point for the plugin host: it builds one BitmapUtil for the plugin path, shares it with
 * every ACView it creates, and clears that image cache in destory.
 */
package com.talveren_11000;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

/**
 * 功能：主入口
 */
public class Index implements IPluginIndex {
	private static final String MID="11000";
	private Context mContext;
	private BitmapUtil bitmapUtil;

	public Index(Context context, String pluginPath) {
		mContext = context;
		bitmapUtil=new BitmapUtil(mContext,pluginPath);
	}

	@Override
	public View createView() {
		try {
			Log.e("plugins"+MID, "创建插件"+MID);
			// Any exception while building the view is swallowed, so the host gets null instead of
			// an exception.
			return new ACView(mContext, bitmapUtil);
		} catch (Exception e) {
		return null;
		}
	}

	@Override
	public String getPlguinID() {
		return MID;
	}

	@Override
	public String getUrl(String arg0) {
		return null;
	}

	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

}
