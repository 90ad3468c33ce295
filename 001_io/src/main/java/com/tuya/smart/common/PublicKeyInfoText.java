/*
 * Turns a public key availability code into a readable label: 0 means unavailable, 1 means
 * available, and any other value, for example 5, gives "Unknown".
 */
package com.tuya.smart.common;

public class PublicKeyInfoText {

    private static final int PUBLIC_KEY_UNAVAILABLE = 0;
    private static final int PUBLIC_KEY_AVAILABLE = 1;

    public static String describePublicKeyInfo(int value) {
        switch (value) {
            case PUBLIC_KEY_UNAVAILABLE:
                return "Public key information unavailable";
            case PUBLIC_KEY_AVAILABLE:
                return "Public key information available";
            default:
                return "Unknown";
        }
    }

}
