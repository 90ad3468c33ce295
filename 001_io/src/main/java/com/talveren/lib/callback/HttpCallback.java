package com.talveren.lib.callback;

/** http请求结果回调, 失败时结果为null */
public interface HttpCallback {
    void onResult(String result);
}
