package com.inuker.bluetooth.library.b.d;

/**
 * Stand-in for BluetoothKit's obfuscated class (name kept as the callers write it): only what the program calls.
 */
public class e {

    public void onResponse(int code, byte[] data) {
    }
}
