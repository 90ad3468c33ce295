/*
 * Receiver for a status string, with a separate argument-less error signal.
 */
package com.talveren.lib.d;

public interface StatusCallback {
    void onStatus(String status);

    void onError();
}
