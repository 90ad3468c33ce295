/*
 * Keeps a static list of live Activities and finishes either all of them or those of one class.
 * Lifecycle callbacks that init registers on the Application fill and empty the list. init must
 * run before the first Activity is created, or earlier Activities are never tracked. The list is
 * shared by every caller and holds each Activity until onActivityDestroyed removes it.
 */
package com.talveren.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面管理: 记录打开着的Activity, 按类名关闭或全部关闭
 */
public class DialogManager {

    private static final List<Activity> activities = new ArrayList<>();

    /** 在Application启动时调用一次 */
    public static void init(Application application) {
        // Clearing first means a repeated init drops whatever was tracked before it.
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** 关闭当前打开着的所有界面 */
    public static void dismiss() {
        // Looping over a copy lets the list change during the loop without a
        // ConcurrentModificationException; entries leave the list only when onActivityDestroyed
        // fires.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /** 关闭指定类名的界面 */
    public static void finishActivity(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            // The match is on the fully qualified class name, such as com.example.MainActivity,
            // not the simple name, and every live instance of that class is finished.
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }
}
