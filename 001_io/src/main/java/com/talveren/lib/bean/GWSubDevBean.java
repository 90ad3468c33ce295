/*
 * Write-only here: all five fields have setters and no getters. isOnline is an int flag, while
 * bleDev is a boolean.
 */
package com.talveren.lib.bean;

/**
 * 网关下的一个子设备（交给插件页面）
 */
public class GWSubDevBean {
    private String mid;
    private String name;
    private String mac;
    private int isOnline;
    private boolean bleDev;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setBleDev(boolean bleDev) {
        this.bleDev = bleDev;
    }
}
