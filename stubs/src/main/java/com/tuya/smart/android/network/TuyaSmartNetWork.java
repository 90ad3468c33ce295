package com.tuya.smart.android.network;

import android.content.Context;

/**
 * Stand-in for the Tuya SDK's network settings (com.tuya.smart.android, not served): the app's
 * identity as the SDK was given it (none is given here, so they stay null).
 */
public class TuyaSmartNetWork {
    public static String mAppVersion;
    public static Context mAppContext;
    public static String mAppId;
    private static String ttid;

    public static String mNTY;
    public static String mD;

    public static Context getAppContext() {
        return mAppContext;
    }

    public static String getTtid() {
        return ttid;
    }
}
