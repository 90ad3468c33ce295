/*
 * Acts as the plugin entry point: the constructor creates one BitmapUtil that every view from
 * createView shares, and destory empties its image cache. getUrl turns the device's positional
 * JSON array into a reused stateBeanHtml through praseDataToEntity, then picks the page to load
 * from its error state. Parsing problems are logged under MID and never reach the caller.
 */
package com.talveren_828104;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginIndex;

import java.util.List;

/**    
 * 创建插件主类，实现IPluginIndex接口，用于创建自定义插件视图，
 * 并返回要加载的页面URL
 */
public class Index implements IPluginIndex {
	/**
	 * Serves as both the plugin ID and the log tag, and matches the folder name in
	 * Constan.AIRCLEAN_IMG_PATH.
	 */
	private String MID = "828104"; 
	private Context context;
	private BitmapUtil bitmapUtil;
	/**
	 * Created lazily and reused across getUrl calls; null until the first non-empty data arrives.
	 */
	private stateBeanHtml CurrentObj;
	
	@SuppressWarnings("static-access")
	public Index(Context context, String pluginPath) {
		this.context = context;
		bitmapUtil = new BitmapUtil(context, pluginPath);
	}
	
	@Override
	public void destory() {
		//释放缓存的图片对象
		bitmapUtil.setAllBitmapNull();
	}

	@Override
	public View createView() {
		airView view = null;
		try {
			Log.e("plugins"+MID, "创建插件 ");
			// If airView construction throws, for example when its font asset cannot load, the
			// exception is dropped and createView returns null.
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
    public String getUrl(String data) {
        try {
        	praseDataToEntity(data);
            // CurrentObj may still hold state from an earlier call even when this data was empty.
            // Errstate 0 or 224 loads control.html; any other value, for example 225, loads
            // error/error.html.
            if (CurrentObj != null)
            {
                // 读取接口里的状态判断如果有故障则跳转到故障界面
                return (CurrentObj.getErrstate() == 0 || CurrentObj.getErrstate() == 224)
                        ? "control.html" : "error/error.html";
            }
        }
        catch (Exception ex)
        {
            Log.e(MID, ex.toString());
        }
        
        //默认加载的页面
        return "";
    }
	
    // 接口返回的数据解析
    private void praseDataToEntity(String data) {
        // Null or empty data returns before CurrentObj is created, so a first call with no data
        // makes getUrl return an empty string.
        if (data == null || data.equals("")) return;
        try {

            // The object is reused, so fields not present in this array keep their values from
            // earlier calls.
            if (CurrentObj == null) CurrentObj = new stateBeanHtml();
            Gson gs = new Gson();
            // Gson parses JSON numbers as Double, so 224 arrives as "224.0" and goes through
            // Double before truncation to int. For example 3.7 becomes 3.
            List<Object> ls = gs.fromJson(data, List.class);

            for (int i = 0; i < ls.size(); i++)
            {
                // A null element throws here; the catch logs it and keeps the fields already set
                // from earlier positions.
                String valString = ls.get(i).toString();
                Double newData = Double.valueOf(valString);
                int tmpI = (int)(newData.doubleValue());
                // Positions past 13 match no case and are ignored.
                switch (i)
                {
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
                        CurrentObj.setLight(tmpI );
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
                        CurrentObj.setErrstate(tmpI );
                        break;
                }
            }

        }
        catch (Exception ex)
        {
        	Log.e(MID, ex.toString());
        }
    }

}
