/*
 * Plugin entry point: the constructor creates one BitmapUtil for the plugin path, each createView
 * builds an acView sharing it, and destory clears its image cache. The fixed ID "10001" serves
 * both getPlguinID and the log tag, and getUrl returns "control.html" whatever data it receives.
 */
package com.briroto;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex{
	private Context context;
	
	private BitmapUtil bitmapUtil;
	
	
	private String MID="10001";
	public Index(Context context,String pluginPath){
		this.context=context;
		bitmapUtil = new BitmapUtil(context,pluginPath);
	}


	@Override
	public View createView() {
		
		View view = null;
		try {
			Log.e("plugins"+MID, "创建插件 ");
			
			 view = new acView(bitmapUtil,context);
		} catch (Exception e) {
			// On any exception the error is logged under "plugins10001" and createView returns
			// null instead of a view.
			Log.e("plugins"+MID,e.toString());
			
		}
		
		return view;
	}

	@Override
	public String getPlguinID() {
		return MID;
	}

	
	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

	@Override
	public String getUrl(String data) {
		return "control.html";
	}

}
