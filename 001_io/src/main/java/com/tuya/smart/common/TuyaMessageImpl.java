/*
 * getInstance always returns null, so no ITuyaMessage object is available through this class.
 */
package com.tuya.smart.common;

import com.tuya.smart.sdk.api.ITuyaMessage;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class TuyaMessageImpl {

    public static ITuyaMessage getInstance() {
        return null;
    }
}
