/*
 * Request body for saving a lock credential entry, with user, home and device fields, an integer
 * type, a name, an authorize string, an expiry string, datVc and API info. It can be built empty
 * and filled through setters, or filled in one step by the eight-argument constructor.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;

public class SaveLockPswOrDigitalVeinBean {
    private String token;
    private long uid;
    private int homeId;
    private String mac;
    private int type;
    private String pswName;
    private String authorize;
    /**
     * Kept as an opaque string; nothing here parses or checks its format.
     */
    private String expiryDate;
    private String datVc;
    private APIInfoBean api;

    /**
     * Leaves every reference field null and every number 0.
     */
    public SaveLockPswOrDigitalVeinBean() {
    }

    /**
     * Sets eight fields but not api or datVc, which stay null until setApi and setDatVc are
     * called, since nothing in this class computes datVc.
     */
    public SaveLockPswOrDigitalVeinBean(String token, long uid, int homeId, String mac, int type, String pswName, String authorize, String expiryDate) {
        this.token = token;
        this.uid = uid;
        this.homeId = homeId;
        this.mac = mac;
        // type is copied as given with no range check.
        this.type = type;
        this.pswName = pswName;
        this.authorize = authorize;
        this.expiryDate = expiryDate;
    }

    public APIInfoBean getApi() {
        return api;
    }

    public void setApi(APIInfoBean api) {
        this.api = api;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPswName() {
        return pswName;
    }

    public void setPswName(String pswName) {
        this.pswName = pswName;
    }

    public String getAuthorize() {
        return authorize;
    }

    public void setAuthorize(String authorize) {
        this.authorize = authorize;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getDatVc() {
        return datVc;
    }

    public void setDatVc(String datVc) {
        this.datVc = datVc;
    }

}
