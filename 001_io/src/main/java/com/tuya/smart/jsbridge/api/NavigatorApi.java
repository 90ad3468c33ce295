/*
 * Exposes page-navigation calls to the web page: each JavaScript-callable method forwards its
 * argument to the IHyBridBrowserView passed in the constructor, which owns the title bar and page
 * state. Most methods log the argument, act on the view, then call handler.a() with no value,
 * while apiRequest hands the handler itself to the view.
 */
package com.tuya.smart.jsbridge.api;

import android.webkit.JavascriptInterface;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.jsbridge.IHyBridBrowserView;

import wendu.dsbridge.a_2;

/**
 * 页面逻辑
 */
public class NavigatorApi {
    private IHyBridBrowserView mView;
    private static final String TAG = "NavigatorApi";

    public NavigatorApi(IHyBridBrowserView mView) {
        this.mView = mView;
    }

    /**
     * H5 -> 设置标题栏文本
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public  void title(Object jsonObject , a_2<String> handler){
        L.d(TAG, "handleOpen " + jsonObject);
        // The raw bridge argument is passed through unparsed, so setTopTitle must accept whatever
        // shape the page sends.
        mView.setTopTitle(jsonObject);
        handler.a();
    }
    /**
     * H5 -> 关闭按钮
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public  void cancelButtonTap(Object jsonObject , a_2<String> handler){
        mView.startFinish();
    }

    /**
     * H5 -> 请求转发返回结果
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public  void apiRequest(Object jsonObject , a_2<String> handler){
        // The handler is passed on, so the view decides when and with what the page gets its
        // reply.
        mView.apiRequest(jsonObject,handler);
    }

    /**
     * H5 -> 隐藏标题栏
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public  void hideTopBar(Object jsonObject , a_2<String> handler){
        L.d(TAG, "handleOpen " + jsonObject);
        mView.hideTopBar();
        handler.a();
    }

    /**
     * H5 -> 显示标题栏
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void showTopBar(Object jsonObject , a_2<String> handler){
        L.d(TAG, "handleOpen " + jsonObject);
        mView.showTopBar();
        handler.a();
    }

    /**
     * H5 -> 标题栏背景色
     * @param jsonObject
     * @param handler
     */
    @JavascriptInterface
    public void topBarBgColor(Object jsonObject , a_2<String> handler){
        L.d(TAG, "handleOpen " + jsonObject);
        mView.topBarBgColor(jsonObject);
        handler.a();
    }
}
