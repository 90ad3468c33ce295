package com.tuya.smart.android.base;

/**
 * Stand-in for the Tuya SDK's TuyaSmartSdk (com.tuya.smart.android, not served): the location
 * the SDK was told (none here, so null).
 */
public class TuyaSmartSdk {
    private static String latitude;
    private static String longitude;

    public static String getLatitude() {
        return latitude;
    }

    public static String getLongitude() {
        return longitude;
    }
}
