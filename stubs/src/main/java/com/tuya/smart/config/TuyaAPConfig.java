package com.tuya.smart.config;

import android.content.Context;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class TuyaAPConfig {

    public static TuyaAPConfig getInstance() {
        return new TuyaAPConfig();
    }

    /**
     * Does nothing here, unlike the SDK, which starts access-point pairing.
     */
    public void startConfig(String p0, String p1, String p2) {
    }

    public void startConfig(Context p0, String p1, String p2, String p3) {
    }

    public void stopConfig() {
    }
}
