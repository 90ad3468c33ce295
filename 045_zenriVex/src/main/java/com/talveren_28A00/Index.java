/*
 * Plugin entry point: the constructor prepares a BitmapUtil from the context and plugin path,
 * createView builds a WashView over that shared BitmapUtil, and destory releases its bitmaps, so
 * destory belongs after the view is no longer used.
 */
package com.talveren_28A00;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

/**
 * 插件入口类
 */
public class Index implements IPluginIndex {
	/**
	 * 插件ID
	 */
	private String MID = "28A00";
	// 上下文
	private Context context;
	// 图片资源管理类
	private BitmapUtil bitmapUtil;

	public Index(Context context, String pluginpath) {
		this.context = context;
		bitmapUtil = new BitmapUtil(context, pluginpath);
	}

	@Override
	public void destory() {
		// 清除图片
		bitmapUtil.setAllBitmapNull();
	}

	// 创建并返回界面View，失败时返回null
	@Override
	public View createView() {
		WashView wview = null;
		try {
			Log.e("plugins" + MID, "创建插件 ");
			// 以下返回界面view
			wview = new WashView(bitmapUtil, context);
		} catch (Exception e) {

		}
		// Stays null if WashView construction throws, so callers must handle a null view.
		return wview;
	}

	// 返回插件的唯一标识ID
	@Override
	public String getPlguinID() {
		return MID;
	}

	// 始终返回控制页面地址
	@Override
	public String getUrl(String url) {
		// The url argument is ignored.
		return "control.html";
	}

}
