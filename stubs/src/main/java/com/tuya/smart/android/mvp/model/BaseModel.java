package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

/**
 * Stand-in for the Tuya SDK's MVP BaseModel (com.tuya.smart.android, not served): a model reports
 * to its presenter by sending the handler a message whose obj is a Result; an error carries the
 * code and message as {code, message}.
 */
public abstract class BaseModel {
    protected Context mContext;
    protected SafeHandler mHandler;

    public BaseModel(Context context, SafeHandler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    protected void resultSuccess(int what, Object obj) {
        send(what, new Result(obj));
    }

    protected void resultError(int what, String errorCode, String errorMsg) {
        send(what, new Result(new String[]{errorCode, errorMsg}));
    }

    private void send(int what, Result result) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(what);
            message.obj = result;
            mHandler.sendMessage(message);
        }
    }

    public abstract void onDestroy();
}
