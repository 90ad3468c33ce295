package com.talveren.stubs.push;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Stand-in for the JPush push service (server side): delivers a notification push to this
 * device as the JPush client would, by the broadcast cn.jpush.android.intent.NOTIFICATION_RECEIVED
 * to the app (its JPushReceiver), with the alert text and the extras JSON. Like the real service
 * it delivers only to a device whose push is on and whose alias (set through the JPushInterface
 * stand-in, kept in its "jpush" preferences) or one of whose tags is the target.
 */
public final class PushServer {

    private PushServer() {
    }

    /** Returns whether the push reached the device. */
    public static boolean pushNotification(Context context, String target, String alert, String extrasJson) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        Set<String> tags = prefs.getStringSet("tags", null);
        boolean addressed = target.equals(prefs.getString("alias", null)) || (tags != null && tags.contains(target));
        if (prefs.getBoolean("stopped", false) || !addressed) {
            return false;
        }
        // The JPush SDK also posts a status-bar notification for a notification push, but this
        // stub only sends the broadcast, so nothing appears in the notification shade.
        context.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.ALERT", alert)
                .putExtra("cn.jpush.android.EXTRA", extrasJson));
        return true;
    }

    /** The same, to the app on this phone (its process's application), as the cloud pushes; not delivered while the app is not running. */
    public static boolean pushNotification(String target, String alert, String extrasJson) {
        Context app = ActivityThread.currentActivityThread() == null ? null : ActivityThread.currentApplication();
        return app != null && pushNotification(app, target, alert, extrasJson);
    }
}
