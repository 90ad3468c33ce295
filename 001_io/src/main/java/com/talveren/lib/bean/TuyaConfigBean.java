package com.talveren.lib.bean;

/**
 * 涂鸦配网结果中的设备(网关或子设备)
 */
public class TuyaConfigBean {
    private String deviceId;
    private String deviceName;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
