/*
 * Plugin entry object for device 828301. It builds one BitmapUtil from the plugin path and passes
 * it to every view that createView makes, so those views share the cached images. destory clears
 * that cache. getUrl gives the control page name, and praseDataToEntity turns a JSON array of
 * numbers into a stateBeanHtml by position.
 */
package com.talveren_828301;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginIndex;

import java.util.List;

public class Index implements IPluginIndex {
	private static String TAG = "Plugin_828301";
	private String MID = "828301";

	private Context context;
	private BitmapUtil utils;
	public Index(Context context, String pluginPath) {
		this.context = context;
		utils = new BitmapUtil(context, pluginPath);
	}

	public void destory() {
		 
		// Only clears the cached references; views that were already built still hold the
		// Drawables and Bitmaps they were given.
		utils.setAllBitmapNull();
	}

	@Override
	public View createView() {
		WaterView view = null;
		try {
			Log.e("plugins" + MID, "创建插件 ");
			// If the constructor throws, the stack trace is printed and createView returns null.
			view = new WaterView(utils,context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public String getPlguinID() {
		return MID;
	}

	@Override
	public String getUrl(String data) {
		// 控制界面的链接
		return "control.html";
	}

	/**
	 * Created on the first non-empty parse and then reused, so fields with no element in a shorter
	 * array keep their earlier values.
	 */
	private stateBeanHtml CurrentObj;

	/**
	 * 解析json数据到实体
	 * 
	 * @param data
	 *            json数组
	 */
	private void praseDataToEntity(String data) {

		if (data == null || data.equals("")) {
			return;
		}
		try {
			if (CurrentObj == null)
				CurrentObj = new stateBeanHtml();
				Gson gson = new Gson();
				List ls = gson.fromJson(data,  List.class);

				for (int i = 0; i < ls.size(); i++) {
					String valString = ls.get(i).toString();
					// Gson reads JSON numbers into a raw List as Double, so 12 becomes "12.0",
					// then 12.0, then int 12, and 7.9 is cut to 7. A non-numeric element throws
					// and is logged, which ends the loop with the earlier fields already set.
					double newData = Double.valueOf(valString);
					int tmpI = (int) newData;


					switch (i) {
					case 0:
						CurrentObj.setMode(tmpI);
						break;
					case 1:
						CurrentObj.setWatTds(tmpI);
						break;
					case 2:
						CurrentObj.setClnTds(tmpI);
						break;
					case 3:
						CurrentObj.setMakeWat(tmpI);
						break;
					case 4:
						CurrentObj.setEstate(tmpI);
						break;
					case 5:
						CurrentObj.setVolCln(tmpI);
						break;
					case 6:
						CurrentObj.setPPlif(tmpI);
						break;
					case 7:
						CurrentObj.setPFlif(tmpI);
						break;
					case 8:
						CurrentObj.setCFlif(tmpI);
						break;
					case 9:
						CurrentObj.setRFlif(tmpI);
						break;
					case 10:
						CurrentObj.setAFlif(tmpI);
						break;
					case 11:
						CurrentObj.setWatInTmp(tmpI);
						break;
					}
				}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

}
