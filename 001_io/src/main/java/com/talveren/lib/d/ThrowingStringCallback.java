/*
 * Single-method string receiver that may throw; HttpClient.getAsync takes it in adjustTime.
 */
package com.talveren.lib.d;

public interface ThrowingStringCallback {
    void onResult(String result) throws Exception;
}
