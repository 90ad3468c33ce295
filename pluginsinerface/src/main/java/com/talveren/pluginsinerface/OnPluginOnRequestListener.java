/*
 * Callback that a plugin request uses to report result text or failure.
 */
package com.talveren.pluginsinerface;

/** 插件回调用接口
 */
public interface OnPluginOnRequestListener {
    void onOk(String result);

    void onFail();
}
