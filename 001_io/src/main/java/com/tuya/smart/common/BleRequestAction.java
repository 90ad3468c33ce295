/*
 * Abstract BLE action with a success-or-failure Callback; sendMtuRequest takes a MAC, an MTU size
 * and a c_2 response but does nothing here.
 */
package com.tuya.smart.common;

import com.inuker.bluetooth.library.b.d.c_2;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public abstract class BleRequestAction {
    public interface Callback {
        void onSuccess();

        void onFailure(String error_code, String error_message);
    }

    protected void sendMtuRequest(String mac, int mtu, c_2 response) {
    }
}
