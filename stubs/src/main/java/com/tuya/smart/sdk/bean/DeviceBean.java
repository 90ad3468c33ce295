package com.tuya.smart.sdk.bean;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class DeviceBean {

    public boolean isSigMesh() {
        return false;
    }

    public String getNodeId() {
        return null;
    }

    public String getDevKey() {
        return null;
    }

    public DeviceBean getDeviceBean(String p0) {
        return null;
    }
}
