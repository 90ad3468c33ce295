/*
 * Receiver interface with two delivery paths: a text string or raw bytes.
 */
package com.talveren.lib.d;

public interface DataCallback {
    void onText(String text);

    void onBytes(byte[] bytes);
}
