package com.inuker.bluetooth.library.b.d;

/**
 * Stand-in for BluetoothKit's obfuscated class (name kept as the callers write it): only what the program calls.
 */
public class c_2 {

    public void onResponse(int code, Integer data) {
    }
}
