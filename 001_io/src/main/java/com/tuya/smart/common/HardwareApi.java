/*
 * Declares a device hardware contract. It has a Context-scoped init and release lifecycle, sends
 * commands per device id with a result callback, looks up and removes devices, and registers
 * hardware listeners.
 */
package com.tuya.smart.common;

import android.content.Context;

import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

public interface HardwareApi {

    void init(final Context context);

    void sendCommand(String devId, int commandId, byte[] value, DataCallback dpCallback);

    void removeDevice(String devId);

    void release(final Context context);

    HgwBean getDevice(String devId);

    List<HgwBean> getDevices();

    void addHardwareListener(HardwareListener hardwareListener);

    void removeHardwareListener(HardwareListener hardwareListener);

}
