/*
 * Body for WarrantyClaim, which WarrantyClaimDataReport posts unchanged. It describes one device
 * by mac, mid, devName and sn, plus country and the user's uid and token. Fields have setters
 * only, so unset strings stay null and uid stays 0.
 */
package com.talveren.corelibrary.Bean;

public class GuaranteeBean {
    private String token;
    private long uid;
    private String country;
    private String mac;
    private String mid;
    private String devName;
    private String sn;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
