/*
 * Entry point for plugin "8600". It creates one BitmapUtil for the plugin path, hands it to every
 * acView it creates, and clears that util's image cache in destory.
 */
package com.talveren_8600;

import android.content.Context;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {
	private Context context;
	private BitmapUtil bmUtil;
	private acView view;
	  
	/**
	 * pluginPath is passed through to BitmapUtil and prefixes every image path.
	 */
	public Index(Context context, String pluginPath) {
	  this.context = context;
	  bmUtil = new BitmapUtil(context,pluginPath);
	}

	@Override
	public View createView() {
	  // Each call creates a new view, but all views share the same bmUtil, so images cached for an
	  // earlier view are reused. The field keeps only the latest view.
	  view = new acView(bmUtil, context);
	  return view;
	}
	
	private String MID = "8600";
	
	@Override
	public void destory() {
	  bmUtil.setAllBitmapNull();
	}

	@Override
	public String getPlguinID() {
	  return MID;
	}

	@Override
	public String getUrl(String key) {
	  // The key is ignored, and every lookup returns the same page name.
	  return "control.html";
	}

}
