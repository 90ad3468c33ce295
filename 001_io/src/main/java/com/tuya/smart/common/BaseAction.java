/*
 * Abstract base that holds a device id, a callback, a DeviceInfo and byte buffers for one request.
 * That state comes from the three-argument constructor or from setup. The initRequest,
 * buildMessage and finish hooks do nothing unless a subclass overrides them.
 */
package com.tuya.smart.common;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public abstract class BaseAction {
    protected String devId;
    protected String deviceId;
    protected String name;
    protected DeviceInfo deviceInfo;
    protected BleRequestAction.Callback callback;
    protected byte[] request;
    protected byte[] packet;
    protected byte[] encoded;
    protected int encryptedPayload;

    public BaseAction() {
    }

    public BaseAction(String devId, BleRequestAction.Callback callback, DeviceInfo deviceInfo) {
        this.devId = devId;
        this.callback = callback;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Only mac, deviceInfo and callback are stored; sessionKey and tag are accepted but not kept,
     * and the mac goes into devId, not deviceId.
     */
    public void setup(String mac, DeviceInfo deviceInfo, byte[] sessionKey, byte[] tag, BleRequestAction.Callback callback) {
        this.devId = mac;
        this.deviceInfo = deviceInfo;
        this.callback = callback;
    }

    protected void initRequest() {
    }

    protected void finish() {
    }

    protected void buildMessage() {
    }
}
