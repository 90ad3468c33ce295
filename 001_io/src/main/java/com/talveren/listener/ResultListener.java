package com.talveren.listener;

/**
 * 查询结果回调
 */
public interface ResultListener {

    void onSuccess(String result);

    void onFailure(String msg);
}
