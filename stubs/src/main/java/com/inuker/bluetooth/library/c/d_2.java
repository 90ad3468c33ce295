package com.inuker.bluetooth.library.c;

/**
 * Stand-in for BluetoothKit's obfuscated class (name kept as the callers write it): only what the program calls.
 */
public class d_2 {
}
