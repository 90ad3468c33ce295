/*
 * Write-only request holder. It pairs a user's uid and token with a home id, a device mac, a
 * sub-device mac, and a value with its type string, all set through setters.
 */
package com.talveren.lib.bean;

public class SetDevCustomDataBean {
    /**
     * A long, unlike the int homeId, so uid values beyond int range fit.
     */
    private long uid;
    private String token;
    private int homeId;
    private String mac;
    private String subMac;
    private String type;
    private String value;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSubMac(String subMac) {
        this.subMac = subMac;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
