/*
 * Implements ITuyaFeedbackMag. Its constructor takes a string and an int and keeps neither.
 */
package com.tuya.smart.common;

import com.tuya.smart.sdk.api.ITuyaFeedbackMag;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class TuyaFeedbackMsg implements ITuyaFeedbackMag {

    public TuyaFeedbackMsg(String p0, int p1) {
    }
}
