package cn.melvirex.core;

import android.content.Context;

/**
 * Stand-in for the JCore initializer (cn.melvirex.core, not served): init(context) sets the core
 * up once for the application and says whether it is ready (false without a context).
 */
public class CoreInitializer {
    private static Context appContext;

    public static synchronized boolean init(Context context) {
        if (context == null) {
            return false;
        }
        if (appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return true;
    }
}
