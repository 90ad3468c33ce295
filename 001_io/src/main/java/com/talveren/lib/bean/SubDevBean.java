/*
 * Mutable pair of a mac and a mid string, with getters and setters that neither check nor
 * normalize the values.
 */
package com.talveren.lib.bean;

/**
 * A sub-device a gateway reports: its mac and model id.
 */
public class SubDevBean {
    private String mac;
    private String mid;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
