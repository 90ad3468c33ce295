/*
 * getInstance always returns null, giving callers no ITuyaPush object to work with.
 */
package com.tuya.smart.common;

import com.tuya.smart.sdk.api.ITuyaPush;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class TuyaPushImpl {

    public static ITuyaPush getInstance() {
        return null;
    }
}
