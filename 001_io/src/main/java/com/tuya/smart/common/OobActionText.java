/*
 * Turns a static OOB availability code into a readable label: 0 means unavailable, 1 means
 * available, and any other value, such as 2 or -1, gives "Unknown".
 */
package com.tuya.smart.common;

public class OobActionText {

    private static final int OOB_UNAVAILABLE = 0;
    private static final int OOB_AVAILABLE = 1;

    public static String describeOobActions(int value) {
        switch (value) {
            case OOB_UNAVAILABLE:
                return "Static OOB Actions unavailable";
            case OOB_AVAILABLE:
                return "Static OOB Actions available";
            default:
                return "Unknown";
        }
    }

}
