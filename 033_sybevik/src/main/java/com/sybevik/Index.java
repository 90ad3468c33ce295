/*
 * Plugin entry point. The constructor builds one BitmapUtil, each createView call wraps that same
 * BitmapUtil in a new acView, and destory clears its bitmaps.
 */
package com.sybevik;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {

	private Context context; //连接上下文
	private String MID = "3019"; //插件MID
	private BitmapUtil bitmapUtil;

	public Index(Context context, String path) {
		this.context = context;
		bitmapUtil = new BitmapUtil(context, path);
	}

	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

	/**
	 * 返回插件的view
	 */
	@Override
	public View createView() {
		try {
			Log.i("plugins" + MID, "创建插件成功 ");
			acView view = new acView(bitmapUtil, context);
			return view;
		} catch (Exception e) {
			Log.e("plugins" + MID, e.toString());
		}
		return null;
	}

	@Override
	public String getPlguinID() {
		return MID;
	}
	/**
	 * 获取设备控制页的URL地址
	 */
	@Override
	public String getUrl(String param) {
		// The param argument is ignored.
		return "control.html";
	}
}
