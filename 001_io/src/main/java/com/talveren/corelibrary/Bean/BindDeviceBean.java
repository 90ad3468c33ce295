/*
 * Bind request holder in which only mac and cid can be set.
 */
package com.talveren.corelibrary.Bean;

/**
 * 绑定设备请求 (t = bind)
 */
public class BindDeviceBean {
    private String mac;
    private String t = "bind";
    /**
     * Has no setter, so it stays 0 unless set by reflection.
     */
    private int uid;
    private String cid;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
