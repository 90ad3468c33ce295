/*
 * Body for GetCloudTimersByMac: user uid and token, the device mac, and subId as a string. Unset
 * strings stay null and uid stays 0.
 */
package com.talveren.corelibrary.Bean;

public class GetCloudTimerByMacBean {
    private long uid;
    private String token;
    private String mac;
    private String subId;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }
}
