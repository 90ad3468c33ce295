/*
 * Write-only holder of seven device fields for a plugin page, set one by one and never read
 * through this class. Status arrives as one prebuilt JSON string in fullstatueJson, not as
 * separate parsed fields, and lock and deviceState are int codes.
 */
package com.talveren.lib.bean;

/**
 * 插件页面 getInfo 得到的设备信息（转成 JSON 交给页面）
 */
public class InfoBean {
    private String fullstatueJson;
    private String lang;
    private int lock;
    private String name;
    private String host;
    private int deviceState;
    private String path;

    public void setFullstatueJson(String fullstatueJson) {
        this.fullstatueJson = fullstatueJson;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
