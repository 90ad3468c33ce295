package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talveren.stubs.cloud.CloudServer;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Stand-in for the Tuya SDK's cloud request base (com.tuya.smart.android, not served). A request
 * is posted to the cloud stand-in at talveren.cloud.host (POST /App/TuyaApi {"a": api name, "sid":
 * the signed-in Tuya user's session}, see CloudServer); its answer {"success", "result"} or
 * {"errorCode", "errorMsg"} comes back on the main thread, the result as the listener's JSONObject.
 * Without the setting or an answer it fails with NO_SERVER.
 */
public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T result, String apiName);

        void onSuccess(BusinessResponse bizResponse, T result, String apiName);
    }

    protected <T> void asyncRequest(TuyaApiParams params, Class<T> type, String key, ResultListener<T> listener) {
        asyncRequest(params.getApiName(), listener);
    }

    @SuppressWarnings("unchecked")
    protected <T> void asyncRequest(final String apiName, final ResultListener<T> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject answer = post(apiName);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer == null) {
                            listener.onFailure(new BusinessResponse("NO_SERVER", "no Tuya cloud for " + apiName), null, apiName);
                        } else if (answer.getBooleanValue("success")) {
                            listener.onSuccess(new BusinessResponse(null, null), (T) answer.getJSONObject("result"), apiName);
                        } else {
                            listener.onFailure(new BusinessResponse(answer.getString("errorCode"), answer.getString("errorMsg")), null, apiName);
                        }
                    }
                });
            }
        }).start();
    }

    private static JSONObject post(String apiName) {
        JSONObject body = new JSONObject();
        body.put("a", apiName);
        body.put("sid", TuyaHomeSdk.getUserInstance().getSid());
        try {
            return JSON.parseObject(CloudServer.post("TuyaApi", body.toJSONString()));
        } catch (Exception e) {
            return null;
        }
    }
}
