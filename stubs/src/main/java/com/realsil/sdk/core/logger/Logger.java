package com.realsil.sdk.core.logger;

import android.util.Log;

/**
 * Stand-in for the Realtek (Realsil) SDK's logger (no registry serves it): android.util.Log; the
 * boolean argument is the SDK's "only when debugging" flag.
 */
public class Logger {
    private static final String TAG = "Realsil";

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void verbose(boolean debug, String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(boolean debug, String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(boolean debug, String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(boolean debug, String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(boolean debug, String msg) {
        Log.e(TAG, msg);
    }
}
