/*
 * Lets the page show or hide a loading indicator: each call posts its argument under code 21 or 22
 * through BaseApi.result to the shared handler, then calls handler.a() with no value.
 */
package com.tuya.smart.jsbridge.api;

import android.webkit.JavascriptInterface;

import com.tuya.smart.android.common.utils.SafeHandler;

import wendu.dsbridge.a_2;

public class ToastApi extends BaseApi{

    //loading 通知
    public static final int WHAT_MSG_SHOW_LOAD = 21;
    public static final int WHAT_MSG_HIDE_LOAD = 22;

    public ToastApi(SafeHandler handler) {
        super(handler);
    }

    @JavascriptInterface
    public void showLoading(Object jsonObject , a_2<String> handler) {
        result(WHAT_MSG_SHOW_LOAD , jsonObject);
        handler.a();
    }

    @JavascriptInterface
    public  void hideLoading(Object jsonObject , a_2<String> handler) {
        result(WHAT_MSG_HIDE_LOAD , jsonObject);
        handler.a();
    }

}
