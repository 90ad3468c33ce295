/*
 * Generic over the result type; failures carry only a message string.
 */
package com.talveren.callback;

/**
 * 设备数据（定时列表等）的结果回调
 */
public interface TimerListCallback<T> {

    void onResult(T data);

    void onFailure(String msg);
}
