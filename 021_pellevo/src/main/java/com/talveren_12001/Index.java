/*
 * Plugin entry point with id "12001": one BitmapUtil built from the given path is shared by every
 * acView that createView makes, and destory clears that shared image cache.
 */
package com.talveren_12001;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {

	private Context context;
	private String MID = "12001";

	private BitmapUtil bitmapUtil;
	
	public Index(Context context, String sPath) {
		this.context = context;
		bitmapUtil=new BitmapUtil(context, sPath);
	}

	@Override
	public String getPlguinID() {
		return MID;
	}

	@Override
	public String getUrl(String arg0) {
		return "";
	}

	@Override
	public View createView() {// 主桌面 视图
		View view = null;
		try {
			Log.e("plugins"+MID, "创建插件 ");
			// If the acView constructor throws, the error is logged and null is returned.
			view = new acView(bitmapUtil, context);
		} catch (Exception e) {
			Log.e("plugins"+MID, e.toString());
		}
		return view;
	}

	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

}
