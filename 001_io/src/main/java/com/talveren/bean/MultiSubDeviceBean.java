/*
 * Write-only holder: the name and mac can be set but have no getters in this class.
 */
package com.talveren.bean;

/**
 * 当前家庭中可交给插件的一个设备（名称和 mac）
 */
public class MultiSubDeviceBean {
    private String deviceName;
    private String mac;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
