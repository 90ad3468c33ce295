/*
 * Receiver for a message string, with a separate argument-less onClear signal.
 */
package com.talveren.lib.d;

public interface MessageCallback {
    void onMessage(String msg);

    void onClear();
}
