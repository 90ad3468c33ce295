/*
 * Request for a page of sub-devices. t is fixed when the object is created and has no setter, so
 * every instance asks for subList. mac, cid and the start index i are set separately, and i
 * defaults to 0.
 */
package com.talveren.corelibrary.Bean;

/**
 * 查询子设备列表请求 (t = subList)，i 为起始序号
 */
public class QuerySubDeviceBean {
    private String mac;
    private String t = "subList";
    private int i;
    private String cid;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setI(int i) {
        this.i = i;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
