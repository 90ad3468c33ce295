/*
 * Plugin entry point for the host: it creates the shared BitmapUtil, builds the main view, reports
 * the plugin ID and, in getUrl, picks an HTML page from a device state array. getUrl parses the
 * JSON array into the reused CurrentObj, then chooses among the error, preset and control pages.
 * destory tears down the BitmapUtil that every created view shares.
 */
package com.talveren_828402;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginIndex;

import java.util.List;

public class Index implements IPluginIndex {

    /**
     * Same value as Constan.TAG, built the same way from MID.
     */
    private static String TAG = "Plugin_" + Constan.MID;

    private Context context;
    private BitmapUtil utils;//定义BitMap工具类
    private String MID = String.valueOf(Constan.MID); // 插件MID号
    /**
     * Created lazily and reused across calls, so any position missing from a later array keeps its
     * earlier value.
     */
    private stateBeanHtml CurrentObj;

    public Index(Context mContext, String path) {
        this.context = mContext;
        // The one BitmapUtil is passed to every view from createView.
        utils = new BitmapUtil(mContext, path);//初始化，参数是上下文和路径

    }

    @Override
    public void destory() {
        // Because every created view shares this BitmapUtil, this teardown affects all of them.
        utils.setAllBitmapNull();

    }

    @Override
    public View createView() {
        // Stays null if the ckView constructor throws, so the host can receive null.
        ckView ck = null;
        try {
            Log.e("plugins" + MID, "创建插件 ");
            ck = new ckView(utils, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ck;
    }

    @Override
    public String getPlguinID() {
        // Decimal text of Constan.MID, i.e. "828402".
        return MID;
    }

    @Override
    public String getUrl(String data) {
        try {

            Log.e("test1", ".........." + data);
            // Must run before the checks below, which read the fields it fills.
            praseDataToEntity(data);
            Log.i("test1", "!!!!!!!!!!!!!!!!!" + CurrentObj.getPow());
            if (CurrentObj != null) {
                // Errors come first: any nonzero error field returns the error page even when
                // power and preset are both on.
                if (CurrentObj.getEstate() != 0 || CurrentObj.getEstate2() != 0) {
                    Log.i("test1", "!!!!!!!!!!!!!!!!!报错界面");
                    return "error/error.html";
                }
                else if(CurrentObj.getPow() == 1 && CurrentObj.getSchEn() == 1){//模式预约
                    Log.i("test1", "!!!!!!!!!!!!!!!!预约界面");
                    return "cookingPreset.html";
                }
                else{
                    Log.i("test1", "!!!!!!!!!!!!!!!!!控制界面");
                    return "control.html";

                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // Returned when an exception is caught, and when CurrentObj is null at this point.
        return "";
    }

    /**
     * Maps each array position to one field in a fixed order, from position 0 (power) to position
     * 14 (voltage).
     */
    private void praseDataToEntity(String data) {
        // For null or empty input nothing is parsed and CurrentObj keeps its previous state.
        if (data != null && !data.equals("")) {
            try {
                if (CurrentObj == null) {
                    CurrentObj = new stateBeanHtml();
                }
                Gson gson = new Gson();
                // Gson reads untyped JSON numbers as Double, so each element's text looks like
                // "1.0", not "1".
                List<Object> ls = gson.fromJson(data, List.class);
                for (int i = 0; i < ls.size(); i++) {
                    String valString = ls.get(i).toString();
                    double newData = Double.valueOf(valString);
                    // The cast truncates toward zero, so 2.9 becomes 2, and values outside the int
                    // range are clamped to its bounds.
                    int tmpI = (int) newData;
                    // Positions past 14 match no case and are ignored.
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
                        case 14:
                            CurrentObj.setVolt(tmpI);
                            break;
                    }
                }

            } catch (Exception e) {
                // Elements before the failing one are already stored. For example, a non-numeric
                // element at position 5 leaves positions 0 to 4 updated and the later ones
                // unchanged.
                Log.e(TAG, e.toString());
            }
        }
    }
}
