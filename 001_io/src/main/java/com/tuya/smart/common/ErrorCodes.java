/*
 * Groups two public error code strings with a private prefix constant.
 */
package com.tuya.smart.common;

public class ErrorCodes {
    public static final String ERROR_CODE_PRIMARY = "F004";

    public static final String ERROR_CODE_SECONDARY = "F005";

    private static final String ERROR_PREFIX = "F0";
}
