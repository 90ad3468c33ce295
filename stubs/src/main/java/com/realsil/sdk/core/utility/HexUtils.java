package com.realsil.sdk.core.utility;

/**
 * Stand-in for the Realtek (Realsil) SDK's hex helper (no registry serves it).
 */
public class HexUtils {

    public static String toHexString(byte[] bytes) {
        return DataConverter.bytesToHex(bytes);
    }
}
