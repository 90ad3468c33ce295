package org.apache.cordova;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for Apache Cordova's CordovaInterfaceImpl: the host Activity and one shared pool of
 * background threads.
 */
public class CordovaInterfaceImpl implements CordovaInterface {
    /**
     * Shared by every instance, where Cordova gives each instance its own pool.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private final Activity activity;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ExecutorService getThreadPool() {
        return POOL;
    }
}
