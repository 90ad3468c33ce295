package com.realsil.sdk.core.utility;

/**
 * Stand-in for the Realtek (Realsil) SDK's byte converters (no registry serves it).
 */
public class DataConverter {

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static String bytesToMac(byte[] bytes) {
        String hex = bytesToHex(bytes);
        return hex == null ? null : hex.replaceAll("(..)(?!$)", "$1:");
    }
}
