package com.inuker.bluetooth.library.b.a;

/**
 * Stand-in for BluetoothKit's obfuscated class (name kept as the callers write it): only what the program calls.
 */
public class a_2 {

    public void onConnectStatusChanged(String s, int i) {
    }
}
