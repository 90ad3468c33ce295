/*
 * Runs DataManager queries on one shared scheduled thread pool and reports each result to a single
 * ResultListener, all held by a lazily created singleton that shutdown discards.
 */
package com.talveren.helper;

import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.listener.ResultListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class BackgroundExecutor {

    /**
     * Read only when the instance is built, so a new value takes effect after shutdown and the
     * next getInstance.
     */
    public static int poolSize = 5;
    private ScheduledExecutorService executor;
    private ResultListener callback;
    private static BackgroundExecutor instance;

    private BackgroundExecutor() {
        executor = Executors.newScheduledThreadPool(poolSize);
    }

    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    public void queryAsync(final String key, final String name) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = GreeApplaction.getDataManager().query(key, name);
                // The callback is read when the task runs, on a pool thread rather than the main
                // thread; a null or empty result gives onFailure("").
                if (callback != null) {
                    if (!TextUtils.isEmpty(result)) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure("");
                    }
                }
            }
        });
    }

    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    public void shutdown() {
        executor.shutdown();
        callback = null;
        // Queued tasks still run after shutdown but, with the callback cleared, report nothing;
        // clearing instance makes the next getInstance build a new pool.
        instance = null;
    }
}
