package cn.sdk.log;

import android.util.Log;

/**
 * Stand-in for the logger of the SDK whose executors are in cn.a.executor (cn.sdk.log, not
 * served): each level writes to android.util.Log under the given tag.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
