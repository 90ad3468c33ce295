/*
 * onResult receives an HRequest, while the type parameter T is declared but used by no method.
 */
package com.tuya.smart.common;

import com.tuya.sdk.hardwareprotocol.bean.HRequest;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public interface ResultCallback<T> {

    void onResult(HRequest p0);
}
