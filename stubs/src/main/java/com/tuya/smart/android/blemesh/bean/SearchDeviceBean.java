package com.tuya.smart.android.blemesh.bean;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class SearchDeviceBean {

    public int getVendorId() {
        return 0;
    }

    public String getMacAdress() {
        return null;
    }

    public byte[] getSessionKey() {
        return null;
    }

    public int getStatus() {
        return 0;
    }

    public String getMeshName() {
        return null;
    }
}
