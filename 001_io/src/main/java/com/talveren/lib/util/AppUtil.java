/*
 * Static helpers around the Android package manager, system settings and activity state. They read
 * the app's label, version and debug flag, open its settings screen, test foreground state, find
 * the current activity by reflection, and post work to the main thread. Lookup failures are caught
 * and turned into null, "0" or false rather than thrown.
 */
package com.talveren.lib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AppUtil {

    public static String getAppName(Context context) {
        String appName = null;
        try {
            // labelRes is the string resource id of the app label; the name stays null if the
            // package lookup fails.
            int nameId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            appName = context.getResources().getString(nameId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * context is not used; the value comes from Build.SERIAL alone.
     */
    @SuppressWarnings("deprecation")
    public static String getSerialNumber(Context context) {
        return Build.SERIAL;
    }

    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns the version code as a string, or "0" when the package lookup fails.
     */
    public static String getVersionCode(Context context) {
        String versionCode = "0";
        PackageManager manager = context.getPackageManager();
        try {
            versionCode = String.valueOf(manager.getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * True only when FLAG_DEBUGGABLE is set in the installed application's flags; a failed lookup
     * gives false.
     */
    public static boolean isDebuggable(Context context) {
        PackageManager pkManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pkManager.getApplicationInfo(context.getPackageName(), 0);
            return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * 跳转系统设置
     */
    public static void openAppSettings(Context context) {
        // Builds a package: URI for this app so the system opens its details page. A failure to
        // start it, such as no activity handling the intent, is ignored.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 判断应用是否在前台
     *
     * @return true：在前台，false：在后台
     */
    public static boolean isAppInForeground(Context context) {
        // Only the first process with foreground importance is compared with the package name. If
        // that process belongs to another package the answer is false, even if a later entry
        // matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // A null or empty process list counts as background.
        if (list == null || list.size() == 0) return false;
        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return process.processName.equals(context.getPackageName());
            }
        }
        return false;
    }

    /**
     * 获取栈顶的Activity
     */
    public static Activity getTopActivity() {
        // Reads the private mActivities map of the current ActivityThread by reflection. Its type
        // is HashMap below API 19 and ArrayMap from 19 on, hence the version check.
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);

            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            Map activities;
            if (Build.VERSION.SDK_INT < 19) {
                activities = (HashMap) activitiesField.get(activityThread);
            } else {
                activities = (ArrayMap) activitiesField.get(activityThread);
            }
            // Returns the activity of the first record whose paused field is false, in the map's
            // iteration order. Returns null if none is unpaused or if any reflective step throws.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Emits the single value 0 and delivers it to func on the main thread, so func's argument is
     * always the Integer 0. func runs later through the main-thread scheduler, even when this is
     * called from the main thread.
     */
    public static void runOnMainThread(Action1 func) {
        Observable.just(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(func);
    }

}
