/*
 * Carries a request with account uid and token, an opt code, a timerID and the datVc string; it
 * has no homeId field.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;

public class StartOrCancelCloudTimerBean {
    private APIInfoBean api;
    private long uid;
    private String token;


    private int opt;

    private String datVc;
    /**
     * timerID is 0 when unset, and the accessors pass it through with no range check, so any int,
     * including a negative one, is carried as given.
     */
    private int timerID;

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


    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public String getDatVc() {
        return datVc;
    }

    public void setDatVc(String datVc) {
        this.datVc = datVc;
    }

    public int getTimerID() {
        return timerID;
    }

    public void setTimerID(int timerID) {
        this.timerID = timerID;
    }
}
