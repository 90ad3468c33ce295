/*
 * Body for ModHomeDevice, which modDevHomeDeviceRequest posts unchanged. It names the device by
 * mac and carries its new name, brand and catalog. mac is the only field with a getter, so callers
 * can read back which device a change targets.
 */
package com.talveren.corelibrary.Bean;

public class ModHomeDeviceBean {
    private long uid;
    private String token;
    private String mac;
    private String name;
    private String brand;
    private String catalog;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }
}
