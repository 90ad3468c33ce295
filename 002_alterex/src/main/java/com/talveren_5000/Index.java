/*
 * Plugin entry point for ID "5000". It owns one BitmapUtil built from the plugin path, passes it
 * to each acView that createView builds, and clears its image cache in destory.
 */
package com.talveren_5000;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex{
	private BitmapUtil bitmapUtil; 
	private Context context;
	private String MID="5000";
	
	
	public Index(Context context,String pluginPath){
		this.context=context;
		bitmapUtil = new BitmapUtil(this.context,pluginPath); 
		
	}
	
	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
		
	}
	/**
	 * An exception while building the view is logged under tag "plugins5000" and null is returned,
	 * so callers must handle a null view.
	 */
	@Override
	public View createView() {
		View view;
		try{
			Log.e("plugins"+MID, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ");
			view=new acView(
					bitmapUtil,
					context); 
		}catch(Exception e){
			Log.e("plugins"+MID, e.toString());
			view=null;
		}
		return view; 
	}

	@Override
	public String getPlguinID() {
		return MID;
	}

	/**
	 * Ignores data and always returns the same page name.
	 */
	@Override
	public String getUrl(String data) {
		return "control.html";
	}

}
