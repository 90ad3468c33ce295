/*
 * Plugin entry point. It creates one BitmapUtil rooted at sdPath and shares it with each view that
 * createView builds, and destory empties that shared image cache.
 */
package com.talveren_3019;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

/**
 * Function 启动acView 运程空调控制UI内容
 */
public class Index implements IPluginIndex {
	private Context context;
	private BitmapUtil bitmapUtil;
	private String MID = "3019";

	public Index(Context context, String sdPath) {
		this.context = context;
		this.bitmapUtil = new BitmapUtil(context, sdPath);
	}

	@Override
	public View createView() {
		// Stays null if constructing acView throws; the exception is logged under the tag
		// "plugins3019" and the caller receives null.
		View view = null;
		try {
			Log.i("plugins"+MID, "\u9352\u6d98\u7f13\u93bb\u638d\u6b22\u93b4\u612c\u59db ");
			view = new acView(bitmapUtil, context);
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
	public String getUrl(String json) {
		// The json argument is ignored; the same page name is always returned.
		return "control.html";
	}

	@Override
	public void destory() {
		// Only clears BitmapUtil's cached images; a later createView would reload them from disk.
		bitmapUtil.setAllBitmapNull();
	}

}
