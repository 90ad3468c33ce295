package com.realsil.sdk.dfu;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's name helpers (no registry serves it): names for
 * the log.
 */
public class DfuUtils {

    public static String getProcessStateName(int state) {
        return DfuConstants.parseState(state);
    }

    public static String getWorkModeName(int mode) {
        return "work mode " + mode;
    }

    public static String getIcTypeName(int icType) {
        return "IC type " + icType;
    }
}
