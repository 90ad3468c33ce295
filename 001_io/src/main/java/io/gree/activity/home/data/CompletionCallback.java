/*
 * Single-method callback that signals an asynchronous load has finished.
 */
package io.gree.activity.home.data;

public interface CompletionCallback {
    void onFinished();
}
