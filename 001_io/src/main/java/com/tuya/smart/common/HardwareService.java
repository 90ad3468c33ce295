/*
 * Interface for a gateway service whose use runs from init to release, both of which take a
 * Context. In between, devices are added, looked up by id and removed, and commands are sent as an
 * int command id plus bytes with a DataCallback. Device, config and hardware listeners each have a
 * matching add and remove call.
 */
package com.tuya.smart.common;

import android.content.Context;
import com.tuya.smart.android.hardware.bean.HgwBean;
import java.util.List;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public interface HardwareService {

    void init(Context context);

    void sendCommand(String devId, int sourceCommandId, byte[] value, DataCallback dataCallback);

    void removeDevice(String devId);

    HgwBean getDevice(String devId);

    List<HgwBean> getDevices();

    void addDevice(HgwBean hgwBean);

    void addDeviceListener(DeviceListener deviceListener);

    void removeDeviceListener(DeviceListener deviceListener);

    void addConfigListener(ConfigListener configListener);

    void removeConfigListener(ConfigListener configListener);

    void addHardwareListener(HardwareListener hardwareListener);

    void removeHardwareListener(HardwareListener hardwareListener);

    void release(Context context);
}
