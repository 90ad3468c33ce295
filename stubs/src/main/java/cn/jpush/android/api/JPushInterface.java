/*
 * While push is stopped, every setAlias and setTags form leaves the stored alias and tags as they
 * were. resumePush and stopPush only change the stored flag.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the JPush SDK's JPushInterface (no registry serves it): the alias, the tags and
 * whether push is stopped are kept in the app's preferences ("jpush"), as the push service would
 * hold them for this device (com.talveren.stubs.push.PushServer reads them to deliver pushes).
 * The forms with a sequence number report their outcome to the app's JPushMessageReceiver by the
 * broadcast {@link #ACTION_OPERATOR_RESULT}: error code 0, or {@link #ERROR_PUSH_STOPPED} while
 * push is stopped.
 */
public class JPushInterface {
    public static final String ACTION_OPERATOR_RESULT = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final int ERROR_PUSH_STOPPED = 6001;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void setAlias(Context context, int sequence, String alias) {
        boolean stopped = prefs(context).getBoolean("stopped", false);
        if (!stopped) {
            prefs(context).edit().putString("alias", alias).apply();
        }
        report(context, "alias", sequence, stopped, alias, null);
    }

    /** Older form; no result is reported. */
    public static void setAlias(Context context, String alias, Object callback) {
        if (!prefs(context).getBoolean("stopped", false)) {
            prefs(context).edit().putString("alias", alias).apply();
        }
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        boolean stopped = prefs(context).getBoolean("stopped", false);
        if (!stopped) {
            prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).apply();
        }
        report(context, "tags", sequence, stopped, null, tags.toArray(new String[0]));
    }

    /** Older form; no result is reported. */
    public static void setTags(Context context, Set<String> tags, Object callback) {
        if (!prefs(context).getBoolean("stopped", false)) {
            prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).apply();
        }
    }

    private static void report(Context context, String op, int sequence, boolean stopped, String alias, String[] tags) {
        context.sendBroadcast(new Intent(ACTION_OPERATOR_RESULT).setPackage(context.getPackageName())
                .putExtra("op", op).putExtra("sequence", sequence)
                .putExtra("errorCode", stopped ? ERROR_PUSH_STOPPED : 0)
                .putExtra("alias", alias).putExtra("tags", tags));
    }
}
