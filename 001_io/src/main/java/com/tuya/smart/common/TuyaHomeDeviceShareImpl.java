/*
 * getInstance always returns null rather than an ITuyaHomeDeviceShare, so sharing calls need a
 * null check first.
 */
package com.tuya.smart.common;

import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class TuyaHomeDeviceShareImpl {

    public static ITuyaHomeDeviceShare getInstance() {
        return null;
    }
}
