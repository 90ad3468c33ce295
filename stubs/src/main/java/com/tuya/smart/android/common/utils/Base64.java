package com.tuya.smart.android.common.utils;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class Base64 {

    public static byte[] decodeBase64(byte[] p0) {
        return java.util.Base64.getDecoder().decode(p0);
    }

    public static byte[] encodeBase64(byte[] p0) {
        return java.util.Base64.getEncoder().encode(p0);
    }
}
