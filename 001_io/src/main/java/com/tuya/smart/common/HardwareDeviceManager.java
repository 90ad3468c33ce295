/*
 * Manages gateway devices by id, together with device and hardware listeners, with init and
 * release at either end of its use. Every method is empty: getDevice and getDevices return null,
 * added devices are not stored, and sendCommand never calls its DataCallback.
 */
package com.tuya.smart.common;

import java.util.List;

import android.content.Context;
import com.tuya.smart.android.hardware.bean.HgwBean;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class HardwareDeviceManager {

    public void init(Context p0) {
    }

    public void sendCommand(String p0, int p1, byte[] p2, DataCallback p3) {
    }

    public void removeDevice(String p0) {
    }

    public HgwBean getDevice(String p0) {
        return null;
    }

    public List<HgwBean> getDevices() {
        // Returns null, not an empty list, so callers must check for null before iterating.
        return null;
    }

    public void addDevice(HgwBean p0) {
    }

    public void addDeviceListener(DeviceListener p0) {
    }

    public void removeDeviceListener(DeviceListener p0) {
    }

    public void addHardwareListener(HardwareListener p0) {
    }

    public void removeHardwareListener(HardwareListener p0) {
    }

    public void release(Context p0) {
    }
}
