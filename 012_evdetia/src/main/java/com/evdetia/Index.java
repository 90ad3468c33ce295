/*
 * Plugin entry point: the constructor keeps the Context and builds one BitmapUtil over the
 * unpacked plugin path, createView hands that same BitmapUtil to each new acView, and destory
 * clears its image cache. getPlguinID returns the fixed MID, and getUrl returns control.html
 * whatever message it gets.
 */
package com.evdetia;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {

	private Context context;
	private String MID = "10001"; // 厂商的id
	private BitmapUtil bitmapUtil;// 图片工具

	/**
	 * index 入口，负责创建plguinview， 并保存 Context 和 插件解压路径
	 * 
	 */
	public Index(Context con, String path) {
		context = con;
		bitmapUtil = new BitmapUtil(con, path);
	}

	// 插件退出的时候调用
	public void destory() {
		// 将所有图片设置为null
		bitmapUtil.setAllBitmapNull();
	}

	// 用于显示插件界面
	public View createView() {
		// If building the view throws, the error is logged under the tag plugins10001 and null is
		// returned instead of a view.
		acView acplugs = null;
		try {
			Log.e("plugins" + MID, "创建插件 ");
			acplugs = new acView(bitmapUtil, context);
		} catch (Exception ex) {
			Log.e("plugins" + MID, ex.toString());
		}
		return acplugs;
	}

	// 返回厂商MID
	public String getPlguinID() {
		return MID;
	}

	/**
	 * 获取功能路径
	 * 
	 */
	public String getUrl(String msgdata) {
		return "control.html";
	}
}
