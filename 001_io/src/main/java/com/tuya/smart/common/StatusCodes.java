/*
 * Gathers shared status constants: the int codes 1, 3 and 4, the string codes F001 to F005 and
 * 11005, and a private prefix.
 */
package com.tuya.smart.common;

public class StatusCodes {
    public static final int STATUS_ONE = 1;

    public static final int STATUS_THREE = 3;

    public static final String CODE_F001 = "F001";

    public static final int STATUS_FOUR = 4;

    public static final String CODE_F002 = "F002";

    public static final String CODE_F003 = "F003";

    /**
     * Holds the same text as ErrorCodes.ERROR_CODE_PRIMARY, so the two compare equal.
     */
    public static final String CODE_F004 = "F004";

    public static final String CODE_11005 = "11005";

    private static final String PREFIX = "F0";

    /**
     * Holds the same text as ErrorCodes.ERROR_CODE_SECONDARY.
     */
    public static final String CODE_F005 = "F005";
}
