package org.apache.cordova;

import android.app.Activity;

import java.util.concurrent.ExecutorService;

/**
 * Stands in for Apache Cordova's CordovaInterface: what a plugin reaches of its host, the
 * Activity and a pool for work off the main thread.
 */
public interface CordovaInterface {
    Activity getActivity();

    ExecutorService getThreadPool();
}
