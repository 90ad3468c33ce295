package com.tuya.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * Stand-in for the Tuya SDK's MVP BasePresenter (com.tuya.smart.android, not served): it owns the
 * handler its models report to and handles their messages; onDestroy stops them.
 */
public class BasePresenter implements Handler.Callback {
    protected Context mContext;
    protected SafeHandler mHandler;

    public BasePresenter(Context context) {
        this.mContext = context;
        this.mHandler = new SafeHandler(context, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.destroy();
    }
}
