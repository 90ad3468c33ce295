/*
 * Reports how a configuration attempt ended: onSuccess gives a mac and onError gives a message.
 */
package com.talveren.corelibrary.Interface;

/**
 * 配网结果回调
 */
public interface LinkConfigListener {

    void onSuccess(int type, String mac);

    void onError(int type, String msg);

}
