/*
 * Creates one BitmapUtil from the plugin path and shares it with every ACView that createView
 * makes; destory clears that cache, so later getters reload the images from disk.
 */
package com.talveren_11002;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex{
	
	private static final String MID="11002"; 
	private Context mContext;
	private BitmapUtil bitmapUtil; 

	public Index(Context context,String pluginPath){
		this.mContext=context;
		bitmapUtil = new BitmapUtil(context,pluginPath);
	}
	
	@Override
	public View createView() {
		View view = null;
		// Any exception while building the view is swallowed, and the caller then gets null.
		try {
			Log.e("plugins"+MID, "创建插件"+MID);
			view = new ACView(mContext,bitmapUtil);
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public String getUrl(String arg0) {
		return null;
	}

	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

	@Override
	public String getPlguinID() {
		return MID;
	}

}
