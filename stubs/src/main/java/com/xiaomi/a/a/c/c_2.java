package com.xiaomi.a.a.c;

import android.util.Log;

/**
 * Stand-in for MiPush's obfuscated logger (com.xiaomi.a.a.c.c_2, not served): c(msg) logs at
 * info level.
 */
public class c_2 {

    public static void c(String msg) {
        Log.i("MiPush", msg);
    }
}
