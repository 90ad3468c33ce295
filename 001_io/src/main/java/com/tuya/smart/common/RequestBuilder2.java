/*
 * build ignores the command and params and returns a new, empty HRequest on every call, never
 * null.
 */
package com.tuya.smart.common;

import com.tuya.sdk.hardwareprotocol.bean.HRequest;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class RequestBuilder2 {

    public static HRequest build(int command, Object params) {
        return new HRequest();
    }
}
