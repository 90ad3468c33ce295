package com.realsil.sdk.dfu;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's constants (no registry serves it): names of the
 * steps and states for the log.
 */
public class DfuConstants {

    public static String parseStep(int step) {
        return "step " + step;
    }

    public static String parseState(int state) {
        return String.format("state 0x%04X", state);
    }
}
