/*
 * Implements HardwareService by delegating to two collaborators created with the object. Device,
 * command and hardware-listener calls go to one HardwareDeviceManager, and config-listener calls
 * go to one ConfigRegistry. init and release pass the same Context to both, always handling the
 * manager first and then the registry.
 */
package com.tuya.smart.common;

import android.content.Context;

import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

public class HardwareServiceImpl implements HardwareService {
    private static final String TAG = "TuyaHardwareServiceImpl";

    /**
     * Shared by every device, command and hardware-listener method, and never replaced within this
     * class.
     */
    private HardwareDeviceManager hardwareManager = new HardwareDeviceManager();
    /**
     * Serves only the config listeners. It is touched by init, release and the two config-listener
     * methods.
     */
    private ConfigRegistry configRegistry = new ConfigRegistry();

    @Override
    public void init(final Context context) {
        // The manager is initialised before the registry, and release keeps the same order.
        hardwareManager.init(context);
        configRegistry.init(context);
    }

    @Override
    public void sendCommand(String devId, int sourceCommandId, byte[] value, DataCallback dataCallback) {
        // If the manager is absent, the command is skipped silently and no callback is made.
        if (hardwareManager != null)
            hardwareManager.sendCommand(devId, sourceCommandId, value, dataCallback);
    }

    @Override
    public void removeDevice(String devId) {
        hardwareManager.removeDevice(devId);
    }

    @Override
    public HgwBean getDevice(String devId) {
        return hardwareManager.getDevice(devId);
    }

    @Override
    public List<HgwBean> getDevices() {
        return hardwareManager.getDevices();
    }

    @Override
    public void addDevice(HgwBean hgwBean) {
        hardwareManager.addDevice(hgwBean);
    }

    @Override
    public void addDeviceListener(DeviceListener deviceListener) {
        hardwareManager.addDeviceListener(deviceListener);
    }

    @Override
    public void removeDeviceListener(DeviceListener deviceListener) {
        hardwareManager.removeDeviceListener(deviceListener);
    }

    @Override
    public void addConfigListener(ConfigListener configListener) {
        configRegistry.addConfigListener(configListener);
    }

    @Override
    public void removeConfigListener(ConfigListener configListener) {
        configRegistry.removeConfigListener(configListener);
    }

    @Override
    public void addHardwareListener(HardwareListener hardwareListener) {
        hardwareManager.addHardwareListener(hardwareListener);
    }

    @Override
    public void removeHardwareListener(HardwareListener hardwareListener) {
        hardwareManager.removeHardwareListener(hardwareListener);
    }

    @Override
    public void release(Context context) {
        hardwareManager.release(context);
        configRegistry.release(context);
    }
}
