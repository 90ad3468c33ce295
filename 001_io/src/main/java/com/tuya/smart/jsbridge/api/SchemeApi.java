/*
 * Serves page requests for app details: appScheme replies through the handler with a
 * JSON-serialized Scheme, while getAppInfo returns its JSON string directly, gathering values from
 * the SDK, the network layer, the logged-in user and system services reached through the stored
 * Context. handleOpen and handleRedirect only log their argument.
 */
package com.tuya.smart.jsbridge.api;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.business.bean.Scheme;

import wendu.dsbridge.a_2;

/**
 * 供 H5 调用的方法
 */
public class SchemeApi extends BaseApi {
    private static final String TAG = "SchemeApi";

    private Context mContext;

    public SchemeApi(Context context , SafeHandler handler) {
        super(handler);
       this.mContext = context;
    }

    @JavascriptInterface
    public  void handleOpen(Object jsonObject, a_2<String> handler){
        L.d(TAG, "handleOpen " + jsonObject);
    }

    @JavascriptInterface
    public  void handleRedirect(Object jsonObject , a_2<String> handler){
        L.d(TAG, "handleRedirect " + jsonObject);
    }

    @JavascriptInterface
    public  void appScheme(Object jsonObject , a_2<String> handler){
        Scheme scheme = new Scheme();
        scheme.data = new Scheme.Data();
        scheme.data.scheme = "tuyaSmart";
        handler.a(JSON.toJSONString(scheme));
    }

    @JavascriptInterface
    public String getAppInfo(Object jsonObject) {
        JSONObject obj = new JSONObject();
        User user = TuyaHomeSdk.getUserInstance().getUser();

        obj.put("appVersion", TuyaSmartNetWork.mAppVersion);
        obj.put("os", "Android");
        obj.put("osSystem", Build.VERSION.RELEASE);
        obj.put("platform", Build.MODEL);
        obj.put("lat", TuyaSmartSdk.getLatitude());
        obj.put("lon", TuyaSmartSdk.getLongitude());
        obj.put("lang", TuyaUtil.getLang(TuyaSmartNetWork.mAppContext));

        // BatteryManager.getIntProperty exists only from API 21, hence the version check; the int
        // is concatenated with "" so "ele" is stored as a string.
        if (mContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager =
                    (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);

            if (batteryManager != null) obj.put("ele",
                    batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) + "");
        }

        obj.put("ttid", TuyaSmartNetWork.getTtid());

        // With no logged-in user both "service" and the later "phoneCode" are omitted.
        if(user != null){
            obj.put("service", (user.getRegFrom()));
        }

        if (mContext != null) {
            TelephonyManager telephonyManager =
                    (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // countryCode takes the raw getSimOperator() value as is, with no conversion.
            if (telephonyManager != null) obj.put("countryCode", telephonyManager.getSimOperator());
        }

        if(user != null){
            obj.put("phoneCode", user.getPhoneCode());
        }
        obj.put("clientId", TuyaSmartNetWork.mAppId);
        return JSON.toJSONString(obj);
    }
}
