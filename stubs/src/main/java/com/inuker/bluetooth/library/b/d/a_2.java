package com.inuker.bluetooth.library.b.d;

import com.inuker.bluetooth.library.c.c_2;

/**
 * Stand-in for BluetoothKit's obfuscated class (name kept as the callers write it): only what the program calls.
 */
public class a_2 {

    public void onResponse(int code, c_2 data) {
    }
}
