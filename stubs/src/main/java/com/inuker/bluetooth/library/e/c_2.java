package com.inuker.bluetooth.library.e;

/**
 * Stand-in for BluetoothKit's obfuscated class (name kept as the callers write it): only what the program calls.
 */
public class c_2 {

    public static byte[] a(String hex) {
        return new byte[0];
    }

    public static String c(byte[] data) {
        return "";
    }
}
