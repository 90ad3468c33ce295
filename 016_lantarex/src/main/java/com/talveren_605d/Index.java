/*
 * Plugin entry point for the host. The constructor builds one BitmapUtil for the plugin root,
 * createView wraps it in an acView, and destory clears its cached images.
 */
package com.talveren_605d;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

/**
 * 入口类,必须实现IPluginIndex接口
 */
public class Index implements IPluginIndex {

	private Context context;
	/**
	 * Serves both as the plugin ID returned to the host and as the suffix of the log tag, giving
	 * "plugins605d".
	 */
	private String MID = "605d";
	private BitmapUtil bitmapUtil;

	public Index(Context context, String pluginPath) {
		this.context = context;
		// 图片工具类
		bitmapUtil = new BitmapUtil(context, pluginPath);
	}

	/**
	 * 页面销毁的时候会调用此方法，所以释放资源放于这里，如Bitmap等等
	 */
	@Override
	public void destory() {
		// 设置bitmap为空
		bitmapUtil.setAllBitmapNull();
	}

	/**
	 * 创建插件视图，失败时返回null
	 */
	@Override
	public View createView() {
		View view;
		try {
			Log.e("plugins" + MID, "创建插件 ");
			// Every view created by this Index receives the same BitmapUtil, so images loaded for
			// one view are reused by the next until destory clears them.
			view = new acView(bitmapUtil, context);
		} catch (Exception e) {
			// Any exception during construction is logged under the same tag and turned into a
			// null return, so the host must handle null.
			view = null;
			Log.e("plugins" + MID, e.toString());
		}

		return view;
	}

	/**
	 * 返回mid
	 */
	@Override
	public String getPlguinID() {
		return MID;
	}

	/**
	 * 返回tabhost中标签使用到的html
	 */
	@Override
	public String getUrl(String data) {
		// The data argument is ignored, so the same page name is always returned.
		return "control.html";
	}

}
