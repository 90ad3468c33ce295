/*
 * Entry point the host uses for this plugin. It builds the shared BitmapUtil from the plugin path,
 * creates HumidifierView instances that use that shared image holder, reports the plugin id, and
 * picks a page name from the device state. getUrl parses the incoming number array into a
 * stateBeanHtml that is kept across calls. It returns the error page for estate 1, 2 or 3, the
 * control page for any other estate, and an empty string before any data has been parsed. destory
 * releases the stored images.
 */
package com.talveren_828500;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginIndex;

import java.util.List;

public class Index implements IPluginIndex {
	private Context context;
	private BitmapUtil bitmapUtil;
	private String MID = "828500";
	private stateBeanHtml CurrentObj;
	
	public Index(Context context, String pluginPath) {
		this.context = context;
		bitmapUtil = new BitmapUtil(context, pluginPath);
	}
	

	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

	@Override
	public View createView() {
		// Returns null if building the view throws, because the exception is swallowed.
		HumidifierView view = null;
		try {
			Log.e("plugins"+MID, "创建插件 ");
			view = new HumidifierView(bitmapUtil, context);
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public String getPlguinID() {
		return MID;
	}

	@Override
	public String getUrl(String data) {
		try {
			praseDataToEntity(data);
			if (CurrentObj != null) {
				// For example, "[1,2,3]" yields "error/error.html" and "[1,2,0]" yields
				// "control.html".
				if (CurrentObj.getEstate() == 1 || CurrentObj.getEstate() == 2 || CurrentObj.getEstate() == 3) {
					return "error/error.html";
				} else {
					return "control.html";
				}
			}
			return "";
		} catch (Exception ex) {
			Log.e(MID, ex.toString());
		}
		return "";
	}
	
	
	// 把data转化为实体类
	private void praseDataToEntity(String data) {
		// Every element is parsed as a number and only the first three are stored. The object
		// persists across calls, so empty data reuses the previous state.
		if (data != null && !data.equals("")) {
			try {
				if (CurrentObj == null) {
					CurrentObj = new stateBeanHtml();
				}
				Gson gson = new Gson();
				List<Object> ls = gson.fromJson(data, List.class);
				for (int i = 0; i < ls.size(); i++) {
					String valString = ls.get(i).toString();
					double newData = Double.valueOf(valString);
					int tmpI = (int)newData;
					switch (i) {
					case 0:
						CurrentObj.setPow(tmpI);
						break;
					case 1:
						CurrentObj.setWspd(tmpI);
						break;
					case 2:
						CurrentObj.setEstate(tmpI);
						break;
					}
				}
			} catch (Exception e) {
				Log.e(MID, e.toString());
			}
		}
	}
	
}
