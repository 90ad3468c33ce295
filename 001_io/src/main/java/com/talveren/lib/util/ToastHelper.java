package com.talveren.lib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** 自定义Toast工具类(实现了两秒内同一内容的Toast只弹一次)
 */
public class ToastHelper{
	
	/**
	 * Shared across all callers and not synchronized; the 2000 ms window is measured from the last
	 * toast actually shown.
	 */
	private static long lastToastTime;
    private static String lastToastText;

    /**
     * 弹框
     *
     * @param context
     * @param text
     * @param duration
     */
    private static void showToastSafely(Context context, String text, int duration) {
        // Showing a toast from a thread without a Looper throws, so the retry prepares one on this
        // thread.
        try {
            showToastIfChanged(context, text, duration);
        } catch (Exception e) {
            Logger.error("ToastUtil", e.toString());
            Looper.prepare();
            showToastIfChanged(context, text, duration);
            // loop() runs until the toast has gone, then quits and this thread goes on; prepare()
            // throws if a Looper already exists, so this path is only for a worker thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Looper.myLooper().quitSafely();
                }
            }, duration == Toast.LENGTH_LONG ? 4500 : 3000);
            Looper.loop();
        }
    }

    /**
     * 判断是否一定时间内连续弹框
     *
     * @param context
     * @param text
     * @param duration
     */
    private static void showToastIfChanged(Context context, String text, int duration) {
        boolean allowShow = false;
        // Different text always shows; identical text shows again only after more than 2000 ms,
        // e.g. a repeat at 1500 ms is dropped.
        if (!text.equals(lastToastText)) {
            allowShow = true;
        } else if (System.currentTimeMillis() - lastToastTime > 2000) {
            allowShow = true;
        }

        if (allowShow) {
            Toast.makeText(context, text, duration).show();
            lastToastTime = System.currentTimeMillis();
        }
        // Recorded even when suppressed, so the check compares against the last request, not the
        // last shown text.
        lastToastText = text;
    }

    /**
     * 长时间显示Toast
     *
     * @param context
     * @param resId
     */
    public static void showLongToastRes(Context context, int resId) {
        showLongToast(context, context.getString(resId));
    }

    /**
     * 长时间显示Toast
     *
     * @param context
     * @param text
     */
    public static void showLongToast(Context context, String text) {
        showToastSafely(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 短时间显示Toast
     *
     * @param context
     * @param resId
     */
    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * 短时间显示Toast
     *
     * @param context
     * @param text
     */
    public static void showToast(Context context, String text) {
        showToastSafely(context, text, Toast.LENGTH_SHORT);
    }
}
