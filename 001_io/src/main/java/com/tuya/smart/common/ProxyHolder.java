/*
 * Wraps a single DeviceCallbackHolder that is set at construction and can later be replaced
 * through the setter.
 */
package com.tuya.smart.common;

public class ProxyHolder {
    private DeviceCallbackHolder callback;

    public ProxyHolder(DeviceCallbackHolder callback) {
        this.callback = callback;
    }

    public DeviceCallbackHolder getCallback() {
        return callback;
    }

    public void setCallback(DeviceCallbackHolder callback) {
        this.callback = callback;
    }
}
