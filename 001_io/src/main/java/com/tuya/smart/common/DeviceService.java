/*
 * Interface that returns the cached device response bean and a device bean; getDeviceManager
 * returns a DeviceBean, not a manager object.
 */
package com.tuya.smart.common;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public interface DeviceService {

    DeviceRespBean getDeviceCache();

    DeviceBean getDeviceManager();
}
