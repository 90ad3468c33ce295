package com.realsil.sdk.core.bluetooth;

/**
 * Stand-in for the Realtek (Realsil) Bluetooth SDK's Bluetooth helpers (no registry serves it):
 * a MAC address from its 6 bytes.
 */
public class BluetoothUtils {

    /** The bytes are the address least significant byte first. */
    public static String addressFromBytes(byte[] bytes) {
        if (bytes == null || bytes.length < 6) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 5; i >= 0; i--) {
            sb.append(String.format("%02X", bytes[i] & 0xFF)).append(i > 0 ? ":" : "");
        }
        return sb.toString();
    }

    public static String toAddressString(byte[] bytes) {
        return addressFromBytes(bytes);
    }
}
