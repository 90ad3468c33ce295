package com.tuya.smart.android.blemesh.bean;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class SigMeshSearchDeviceBean extends SearchDeviceBean {

    public void setType(int p0) {
    }

    public void setDevice(BluetoothDevice p0) {
    }

    public void setMacAdress(String p0) {
    }

    public void setScanRecord(byte[] p0) {
    }

    public void setRssi(int p0) {
    }

    public void setMeshName(String p0) {
    }

    public void setMeshBeacon(byte[] p0) {
    }
}
