package com.tuya.smart.interior.device.bean;

import java.util.Map;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class DeviceRespBean {

    /**
     * Always null here, unlike the SDK's bean, which returns the device's data points.
     */
    public Map<String, Object> getDps() {
        return null;
    }

    public DeviceRespBean getSubDevRespBean(String p0, String p1) {
        return null;
    }
}
