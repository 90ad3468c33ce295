/*
 * getInstance always returns null, so callers receive no feedback manager and must handle that
 * case.
 */
package com.tuya.smart.common;

import com.tuya.smart.sdk.api.ITuyaFeedbackManager;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class TuyaFeedbackManager {

    public static ITuyaFeedbackManager getInstance() {
        return null;
    }
}
