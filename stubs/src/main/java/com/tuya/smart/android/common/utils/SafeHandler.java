package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the Tuya SDK's SafeHandler (com.tuya.smart.android, not served): a main-thread
 * Handler that passes its messages to a callback until destroy() is called; after that they are
 * dropped.
 */
public class SafeHandler extends Handler {
    private volatile Callback callback;

    public SafeHandler(Object owner, Callback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        Callback c = callback;
        if (c != null) {
            c.handleMessage(msg);
        }
    }

    public void destroy() {
        callback = null;
    }
}
