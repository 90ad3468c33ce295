/*
 * Both methods lock this instance, so concurrent resume and pause calls cannot lose an update to
 * the count.
 */
package com.talveren.helper;

/**
 * 记录前台的插件页面数: 页面 onResume 时加一, onPause 时减一
 */
public class ForegroundTracker {

    private int resumed;

    public synchronized void onActivityResumed() {
        resumed++;
    }

    public synchronized void onActivityPaused() {
        resumed--;
    }
}
