package com.talveren.lib.bean;

import java.util.List;

/**
 * 涂鸦设备(云端设备列表中的一项)
 */
public class TuyaDevBean {
    private String deviceId;
    private String deviceTypeName;
    private List<TuyaPropertiesBean> properties;
    private boolean online;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public List<TuyaPropertiesBean> getProperties() {
        return properties;
    }

    public boolean isOnline() {
        return online;
    }
}
