package com.inuker.bluetooth.library.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BluetoothKit's obfuscated class (name kept as the callers write it): only what the program calls.
 */
public class c_2 {

    public List<d_2> a() {
        return new ArrayList<>();
    }
}
