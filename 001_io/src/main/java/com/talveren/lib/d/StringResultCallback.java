/*
 * Receiver for a string result on success, or an argument-less failure.
 */
package com.talveren.lib.d;

public interface StringResultCallback {
    void onSuccess(String result);

    void onFailure();
}
