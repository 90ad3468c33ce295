/*
 * Declares one method through which an implementer receives a Cordova CallbackContext.
 */
package com.talveren.callback;

import org.apache.cordova.CallbackContext;

/**
 * 承载插件页面的 Activity：页面注册的回调，用来向页面发送生命周期等事件
 */
public interface CallbackAware {

    void setCallback(CallbackContext callback);
}
