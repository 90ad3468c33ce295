/*
 * Fetches a token for the page: getToken asks BrowserBusiness for it and, in every outcome,
 * answers the page once through handler.a() with a JSON-serialized Response. Failures carry an
 * error code from Response, and success carries data of the form {"token": value}.
 */
package com.tuya.smart.jsbridge.api;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.jsbridge.business.BrowserBusiness;
import com.tuya.smart.jsbridge.business.bean.Response;

import wendu.dsbridge.a_2;

/**
 * Dispatch Token
 */

public class TokenApi extends BaseApi {

    private static final String TAG = "TokenApi";
    /**
     * Each TokenApi creates its own BrowserBusiness instance, separate from the one MainModel
     * creates.
     */
    BrowserBusiness browserBusiness = new BrowserBusiness();

    public TokenApi(SafeHandler handler) {
        super(handler);
    }

    @JavascriptInterface
    public  void getToken(Object jsonObject , final a_2<String> handler) {
        browserBusiness.getToken(new Business.ResultListener<JSONObject>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject responseObject, String errorMsg) {
                L.d(TAG, "token 获取失败");
                Response response = new Response();
                response.setErrorCode(Response.REQUEST_SERVER_FAIL);
                // The message comes from bizResponse, not from the errorMsg argument of this
                // callback.
                response.setErrorMsg(bizResponse.getErrorMsg());
                handler.a(JSONObject.toJSONString(response));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject responseObject, String errorCode) {
                Response response = new Response();
                if (responseObject == null) {
                    response.setErrorCode(Response.REQUEST_SERVER_NO_DATA);
                    response.setErrorMsg(bizResponse.getErrorMsg());
                    handler.a(JSONObject.toJSONString(response));
                } else {
                    // A response object without a "token" key counts as no data: the page gets
                    // REQUEST_SERVER_NO_DATA with an empty message rather than success.
                    String token = responseObject.getString("token");
                    if (token != null) {
                        response.setSuccess(true);
                        // This local jsonObject shadows the method parameter; only the token is
                        // copied into the reply.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("token", token);
                        response.setData(jsonObject);
                        handler.a(JSONObject.toJSONString(response));
                    }else{
                        response.setErrorCode(Response.REQUEST_SERVER_NO_DATA);
                        response.setErrorMsg("");
                        handler.a(JSONObject.toJSONString(response));
                    }
                }

            }

        });

    }
}
