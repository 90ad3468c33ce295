/*
 * Serves as the plugin entry point for device 828103. It builds the plugin view backed by one
 * BitmapUtil, frees that util's cached images in destory, and picks the HTML page to show from a
 * JSON state array. getUrl drives the parsing, which fills a single stateBeanHtml kept across
 * calls.
 */
package com.talveren_828103;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginIndex;

import java.util.List;

public class Index implements IPluginIndex {
	private Context context;
	private String MID = "828103";
	/**
	 * Created on the first non-empty data and then reused, so fields missing from a later, shorter
	 * array keep their earlier values.
	 */
	private stateBeanHtml CurrentObj; // dataobj
	
	private BitmapUtil bitmapUtil;

	public Index(Context context,String pluginPath) {
		this.context = context;
		bitmapUtil = new BitmapUtil(context,pluginPath);
	}

	@Override
	public void destory() {
		bitmapUtil.setAllBitmapNull();
	}

	@Override
	public View createView() {
		View view = null;
		try{
			Log.e("plugins"+MID, "创建插件 ");
			// If the airView constructor throws, the exception is swallowed and null is returned.
			view = new airView(bitmapUtil, context);
		}catch(Exception e){}
		return view;
	}

	@Override
	public String getPlguinID() {
		return MID;
	}

	/**
	 * @Description: 根据设备故障状态返回对应页面：正常时为control.html，否则为error/error.html
	 */
	@Override
	public String getUrl(String data) {
		String url = "";
		try {
			praseDataToEntity(data);
			if(CurrentObj != null){
				// Only error states 0 and 224 count as normal: element 12 equal to 224 gives
				// control.html, while 5 gives error/error.html.
				if(CurrentObj.getEstate() == 0 || CurrentObj.getEstate() == 224){
					url = "control.html";
				}else{
					url = "error/error.html";
				}
				return url;
			}else{
				return "";
			}
		} catch (Exception e) {
			Log.e(MID, e.toString());
		}
		return url;
	}

	private void praseDataToEntity(String data) {

		try {
			if (data == null || data.equals(""))
				return;
			if (CurrentObj == null)
				CurrentObj = new stateBeanHtml();
			// 创建gson类对象
			Gson gson = new Gson();
			// Gson reads untyped JSON numbers as Double, so 35 arrives as 35.0; toString,
			// Double.valueOf and the int cast turn it into 35 and truncate any fraction, so 2.9
			// becomes 2.
			List<Object> ls = (List<Object>) gson.fromJson(data, List.class);
			for (int i = 0; i < ls.size(); i++) {
				String valString = ls.get(i).toString();
				double newData = Double.valueOf(valString);
				int tmpI = (int) newData;
				// The position in the array decides the field, and positions past 15 are ignored.
				// A non-numeric element throws, leaving the earlier positions already updated.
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
					CurrentObj.setWipm25(tmpI);
					break;
				case 6:
					CurrentObj.setWopm25(tmpI);
					break;
				case 7:
					CurrentObj.setStTmr(tmpI);
					break;
				case 8:
					CurrentObj.setTmrOff(tmpI);
					break;
				case 9:
					CurrentObj.setTmrOn(tmpI);
					break;
				case 10:
					CurrentObj.setFiltUT(tmpI);
					break;
				case 11:
					CurrentObj.setFiltBT(tmpI);
					break;
				case 12:
					CurrentObj.setEstate(tmpI);
					break;
				case 13:
					CurrentObj.setMidType(tmpI);
					break;
				case 14:
					CurrentObj.setFiltUPercent(tmpI);
					break;
				case 15:
					CurrentObj.setAirChildLock(tmpI);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			Log.e(MID, e.toString());
		}

	}
}
