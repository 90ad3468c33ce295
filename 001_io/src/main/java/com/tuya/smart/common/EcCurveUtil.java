/*
 * Maps a curve code to a display name and a status byte, and recognises only code 1.
 */
package com.tuya.smart.common;

public class EcCurveUtil {

    private static final int CURVE_P256 = 1;

    public static String getCurveName(int value) {
        switch (value) {
            case CURVE_P256:
                return "FIPS P-256 ELLIPTIC CURVE";
            default:
                return "NONE";
        }
    }

    public static byte getCurveStatus(int value) {
        switch (value) {
            case CURVE_P256:
                // Status 0 marks the known curve, and every other code, such as 0 or 2, yields 1.
                return 0;
            default:
                return 1;
        }
    }

}
