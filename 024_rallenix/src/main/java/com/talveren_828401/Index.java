/*
 * Implements the host plugin interface under ID 828401: the constructor builds one BitmapUtil,
 * createView hands it to a new ckView, and destory clears its bitmaps. getUrl merges a JSON array
 * of device values into a stateBeanHtml kept across calls, then picks a page from the fault words,
 * Pow and SchEn.
 */
package com.talveren_828401;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginIndex;

import java.util.List;

/**
 * @Description 插件类
 * 
 */
public class Index implements IPluginIndex {
	//MID
	private String MID = "828401";

	private Context context;

	private BitmapUtil utils;
	// Log标签
	private static String TAG = "Plugin_" + "828401";
	/**
	 * Made on the first non-empty parse and reused, so a shorter array updates only its leading
	 * fields and the rest keep earlier values.
	 */
	private stateBeanHtml CurrentObj;
	public Index(Context context, String mainPath) {
		this.context = context;
		//创建工具类
		utils = new BitmapUtil(context,mainPath);
	}
	@Override
	/**
	 * 释放遗留的图片内存
	 * */
	public void destory() {	
		utils.setAllBitmapNull();
	}

	@Override
	/**
	 * 创建插件View
	 */
	public View createView() {
		try {
			Log.e("plugins" + MID, "创建插件 ");
			return new ckView(utils,context);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String getPlguinID() {
		return MID;
	}
	
	/**
	 * A nonzero fault word wins over run state; the preset page needs Pow and SchEn both 1.
	 * [1,4,0,0,1,0,0,0,0,0,0,0,0,0] gives cookingPreset.html; setting position 12 to 128 gives
	 * error/error.html. A caught exception yields an empty string.
	 */
	@Override
	/**
	 * 获取url
	 * */
	public String getUrl(String data) {
		try {
			
			Log.e("test1",".........."+data);
			praseDataToEntity(data);
			Log.i("test1", "!!!!!!!!!!!!!!!!!" + CurrentObj.getPow());
			if (CurrentObj != null) {
				if (CurrentObj.getEstate() != 0 || CurrentObj.getEstate2() != 0) {// 代表报错
					Log.i("test1", "!!!!!!!!!!!!!!!!!报错界面");
					return "error/error.html";
				} else {// 正常
					// 首先判断Pow是否为1，来判断是否在运行，
					if (CurrentObj.getPow() == 1) {// 运行
						if (CurrentObj.getSchEn() == 1) {
							Log.i("test1", "!!!!!!!!!!!!!!!!预约界面");
							return "cookingPreset.html";
						} else {
							Log.i("test1", "!!!!!!!!!!!!!!!!!控制界面");
							return "control.html";
						}
					} else {
						Log.i("test1", "!!!!!!!!!!!!!!!!!控制界面");
						return "control.html";
					}
				}
				
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return "";
	}
	/**
	 * Null or empty input leaves the previous state untouched, so getUrl routes on the last parsed
	 * values.
	 */
	private void praseDataToEntity(String json) {
		if (json == null || json.equals("")) {
			return;
		}
		try {
			if (CurrentObj == null) {
				CurrentObj = new stateBeanHtml();
			}
			Gson gson = new Gson();
			List ls = gson.fromJson(json, List.class);
			for (int i = 0; i < ls.size(); i++) {

				// Gson yields untyped numbers as Double, so the cast drops any fraction: 2.9
				// becomes 2. A non-numeric element throws, ending the loop with earlier positions
				// already applied; positions past 13 are ignored.
				String valString = ls.get(i).toString();
				double newData = Double.valueOf(valString);
				int tmpI = (int) newData;

				switch (i) {
				case 0:
					CurrentObj.setPow(tmpI);
					break;
				case 1:
					CurrentObj.setMode(tmpI);
					break;
				case 2:
					CurrentObj.setTmrEn(tmpI);
					break;
				case 3:
					CurrentObj.setStTmr(tmpI);
					break;
				case 4:
					CurrentObj.setSchEn(tmpI);
					break;
				case 5:
					CurrentObj.setSchTmr(tmpI);
					break;
				case 6:
					CurrentObj.setRice(tmpI);
					break;
				case 7:
					CurrentObj.setTextre(tmpI);
					break;
				case 8:
					CurrentObj.setStpRic(tmpI);
					break;
				case 9:
					CurrentObj.setKpTpEn(tmpI);
					break;
				case 10:
					CurrentObj.setKpTpTmr(tmpI);
					break;
				case 11:
					CurrentObj.setModeTmr(tmpI);
					break;
				case 12:
					CurrentObj.setEstate(tmpI);
					break;
				case 13:
					CurrentObj.setEstate2(tmpI);
					break;
				default:
					break;
				}

			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

}
