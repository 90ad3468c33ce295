/*
 * Base for bridge APIs that report to native code by posting messages: subclasses call result with
 * a message code, and the payload is wrapped in a Result before it is sent through the SafeHandler
 * given at construction, or dropped when that handler is null.
 */
package com.tuya.smart.jsbridge.api;

import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

/**
 * 基类
 * <p>
 */
public class BaseApi {
    protected SafeHandler mSafeHandler;

    public BaseApi(SafeHandler handler) {
        this.mSafeHandler = handler;
    }

    /**
     *携带返回的结果分发消息
     *
     * @param what
     * @param t    返回的结构体对象。 Result
     */
    protected void result(int what, Object t) {
        if (mSafeHandler != null) {
            Message message = mSafeHandler.obtainMessage(what);
            message.obj = new Result(t);
            mSafeHandler.sendMessage(message);
        }
    }

}
