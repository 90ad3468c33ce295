/*
 * Gates Android logging behind one static switch that starts off. Each method writes under the
 * fixed tag "Tuya" and puts the caller's tag in front of the message.
 */
package com.tuya.smart.common;

import android.util.Log;

public class TuyaLog {

    private static boolean enabled = false;

    private static String TAG = "Tuya";

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void logDebug(String tag, String msg) {
        // A null tag or message drops the entry. When enabled, logDebug("Scan", "start") writes
        // "Scan start".
        if (tag != null && msg != null && enabled) {
            Log.d(TAG, tag + " " + msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (tag != null && msg != null && enabled) {
            Log.e(TAG, tag + " " + msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (tag != null && msg != null && enabled) {
            Log.i(TAG, tag + " " + msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (tag != null && msg != null && enabled) {
            Log.v(TAG, tag + " " + msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (tag != null && msg != null && enabled) {
            Log.w(TAG, tag + " " + msg);
        }
    }
}
