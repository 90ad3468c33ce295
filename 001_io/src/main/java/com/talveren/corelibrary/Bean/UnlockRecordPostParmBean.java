/*
 * Carries request fields of account uid and token, home id, device mac, a lastUpdate string, a
 * count cnt and datVc; nothing here computes datVc or checks the other values.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;

public class UnlockRecordPostParmBean {
    private APIInfoBean api;
    private long uid;
    private String token;
    private int homeId;
    private String mac;
    /**
     * lastUpdate is kept as text and cnt as an int with no bounds check, so their format and range
     * depend wholly on the caller. Unset, they are null and 0.
     */
    private String lastUpdate;
    private int cnt;
    private String datVc;

    public APIInfoBean getApi() {
        return api;
    }

    public void setApi(APIInfoBean api) {
        this.api = api;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getDatVc() {
        return datVc;
    }

    public void setDatVc(String datVc) {
        this.datVc = datVc;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
