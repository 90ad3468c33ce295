/*
 * Both methods end in varargs, so callers may pass no extra objects at all.
 */
package com.talveren.callback;

/**
 * 设备 JSON 回复的回调：r 为 200 时 onSuccess，其余 onFailure，附带发送时的参数
 */
public interface JsonCallback {

    void onSuccess(String json, Object... objects);

    void onFailure(String mac, String data, Object... objects);
}
