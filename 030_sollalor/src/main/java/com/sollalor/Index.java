/*
 * Plugin entry point exposed through IPluginIndex. One BitmapUtil built from the plugin path is
 * shared by every ACView that createView makes, and destory clears its cache. createView returns
 * null if building the view throws.
 */
package com.sollalor;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {
	private static final String MID = "11002";
	private Context mContext;
	private BitmapUtil bitmapUtil;
	public Index(Context context,String pluginPath) {
		mContext = context;
		bitmapUtil = new BitmapUtil(context, pluginPath);
	}

	@Override
	public View createView() {
		View aView = null;
		try {
			Log.e("plugins" + MID, "创建插件" + MID);
			aView = new ACView(mContext, bitmapUtil);
		} catch (Exception e) {
		}
		return aView;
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
	public String getUrl(String arg0) {
		return null;
	}

}
