/*
 * Sends a command string to a native library call together with the network layer's settings and
 * returns the string result. A lazily created shared instance uses the app context held by
 * TuyaSmartNetWork.
 */
package com.tuya.smart.common;

import android.content.Context;

import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.security.jni.JNICLibrary;

public class NativeCommandExecutor {

    private final Context context;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NativeCommandExecutor instance;

    public NativeCommandExecutor(Context context) {
        this.context = context;
    }

    public static NativeCommandExecutor getInstance() {
        if (instance == null) {
            synchronized (NativeCommandExecutor.class) {
                if (instance == null) {
                    instance = new NativeCommandExecutor(TuyaSmartNetWork.getAppContext());
                }
            }
        }
        return instance;
    }


    public String executeCommand(String command) {
        String value = (String) JNICLibrary.doCommandNative(context,
                SdkConstants.SDK_TYPE, command.getBytes(), null, TuyaSmartNetWork.mNTY, TuyaSmartNetWork.mD);
        // A null native result becomes this literal text, so callers get a non-null string.
        if (value == null) {
            value = "value == null";
        }
        return value;
    }

}
