/*
 * Carries the parameters shared by device-module requests: API info, user id, token, a datVc value
 * and a device mac. It is a plain holder with no method that computes datVc, so callers must set
 * it themselves.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;

/**
 * 设备模块共有的请求参数
 */
public class DeviceCommonRequestBean {
    private APIInfoBean api;
    private long uid;
    private String token;
    private String datVc;
    private String mac;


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

    public String getDatVc() {
        return datVc;
    }

    public void setDatVc(String datVc) {
        this.datVc = datVc;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
