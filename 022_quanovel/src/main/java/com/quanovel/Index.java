/*
 * Plugin entry point for the host's IPluginIndex. The constructor builds one BitmapUtil for
 * pluginPath, createView passes it to a new acView, and destory clears its cached images. MID
 * serves as both the plugin ID and the log-tag suffix.
 */
package com.quanovel;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

/** 
* 格力空调插件主类
*/
public class Index  implements IPluginIndex {
	private String MID = "12000";
	private Context context;
	private BitmapUtil bitmapUtil;
	/**
	 * @param context 上下文环境
	 * @param pluginPath 插件控件目录
	 */
	public Index(Context context , String pluginPath){
		 this.context = context;
		 bitmapUtil = new BitmapUtil(context, pluginPath);
	}

	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

	@Override
	public View createView() {
		acView view = null;
		try {
			Log.e("plugins"+MID, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd ");
			view = new acView(bitmapUtil,context);
		} catch (Exception e) {
			Log.e("plugins"+MID, e.toString());
		}
		return view;
	}
	@Override
	public String getPlguinID() {
		return MID;
	} 
	@Override
	public String getUrl(String attributeAndRange ) {
		// Returns an empty string for any argument.
		return "";
	}
}
