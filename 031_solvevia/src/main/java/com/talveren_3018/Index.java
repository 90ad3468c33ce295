/*
 * Plugin entry point for device MID 3018. The constructor builds one BitmapUtil that every view
 * from createView shares, and createView logs and returns null if building the acView throws.
 * destory empties that image cache, and getUrl returns control.html whatever code is passed.
 */
package com.talveren_3018;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex {

	private String MID = "3018";// 当前插件包对应的设备mid
	private Context context;
	private BitmapUtil bitmapUtil;

	public Index(Context context, String pluginPath) {// 传入上下文和插件路径
		super();
		this.context = context;
		bitmapUtil = new BitmapUtil(context, pluginPath);
	}

	public void destory() {// 释放缓存的图片
		bitmapUtil.setAllBitmapNull();
		 
	}

	public View createView() {
		acView mView = null;
		try {
			Log.i("plugins" + MID, "创建插件成功 ");
			mView = new acView(bitmapUtil, context);
		} catch (Exception e) {
			Log.e("plugins" + MID, e.toString());
		}
		return mView;
	}

	public String getUrl(String code) {
		return "control.html";
	}

	public String getPlguinID() { // 返回当前插件包对应的设备mid
		return MID;
	}
}
