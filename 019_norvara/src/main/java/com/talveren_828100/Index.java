/*
 * Turns host parameters into a page name and a view for one device. The constructor creates one
 * shared image cache that is handed to every view from createView and emptied by destory. getUrl
 * parses a JSON array into CurrentObj and picks the control or error page from its error code.
 */
package com.talveren_828100;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginIndex;

import java.util.List;

public class Index implements IPluginIndex {
	private Context context;
	private String MID = "828100";
	private stateBeanHtml CurrentObj;

	private BitmapUtil bitmapUtil;

	public Index(Context context, String pluginPath) {
		this.context = context;
		bitmapUtil = new BitmapUtil(context, pluginPath);
	}

	@Override
	public void destory() {
		// The cache stays in place after this, and the next getter call reloads its image from
		// disk.
		bitmapUtil.setAllBitmapNull();
	}

	@Override
	public View createView() {
		View view = null;
		try {
			Log.e("plugins" + MID, "创建插件 ");
			// Any failure while building the view, such as a missing font asset, is swallowed, so
			// this can return null.
			view = new airView(bitmapUtil, context);
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public String getPlguinID() {
		return MID;
	}

	@Override
	public String getUrl(String params) {
		try {
			// CurrentObj is updated in place, so null, empty or bad input falls back to the state
			// from an earlier call. With no earlier state, the method returns "".
			praseDataToEntity(params);
			if (CurrentObj != null) {
				// Errstate 0 and 224 both count as no error, the same rule airView uses for its
				// layers.
				if (CurrentObj.getErrstate() == 0 || CurrentObj.getErrstate()==224)
					return "control.html";
				else {
					return "error/error.html";
				}
			}
		} catch (Exception e) {
			Log.e(MID, e.toString());
		}
		return "";
	}

	// 将string解析成实体类
	private void praseDataToEntity(String params) {
		if (params != null && !params.equals("")) {
			try {
				if (CurrentObj == null) {
					CurrentObj = new stateBeanHtml();
				}
				Gson gson = new Gson();
				// Gson turns JSON numbers into Double, so "35" arrives as 35.0 and is parsed and
				// then truncated to int.
				List<Object> ls = gson.fromJson(params, List.class);
				// Any bad element ends the loop through the catch below. Fields set before that
				// element keep their new values.
				for (int i = 0; i < ls.size(); i++) {
					String valString = ls.get(i).toString();
					double newData = Double.valueOf(valString);
					int tmpI = (int) newData;
					switch (i) {
					case 0:
						CurrentObj.setPow(tmpI);
						break;
					case 1:
						CurrentObj.setPM2P5(tmpI);
						break;
					case 2:
						CurrentObj.setMode(tmpI);
						break;
					case 3:
						CurrentObj.setWspd(tmpI);
						break;
					case 4:
						CurrentObj.setLight(tmpI);
						break;
					case 5:
						CurrentObj.setFltrst(tmpI);
						break;
					case 6:
						CurrentObj.setWipm25(tmpI);
						break;
					case 7:
						CurrentObj.setWopm25(tmpI);
						break;
					case 8:
						CurrentObj.setStTmr(tmpI);
						break;
					case 9:
						CurrentObj.setTmrOff(tmpI);
						break;
					case 10:
						CurrentObj.setTmrOn(tmpI);
						break;
					case 11:
						CurrentObj.setFiltUT(tmpI);
						break;
					case 12:
						CurrentObj.setFiltBT(tmpI);
						break;
					case 13:
						CurrentObj.setErrstate(tmpI);
						break;

					// Elements past index 13 are ignored.
					default:
						break;
					}
				}
			} catch (Exception e) {
				Log.e(MID, e.toString());
			}
		}
	}
}
