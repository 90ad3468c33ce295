/*
 * getInstance and getClient both build a new object on every call, so callers share nothing and no
 * client state persists between calls.
 */
package com.tuya.smart.common;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class BluetoothClientHolder {

    public static BluetoothClientHolder getInstance() {
        return new BluetoothClientHolder();
    }

    public com.inuker.bluetooth.library.a_2 getClient() {
        return new com.inuker.bluetooth.library.a_2();
    }
}
