/*
 * Carries account uid and token, home id, a mac and subMac pair, a list of FirmwareInfoBean
 * entries and datVc, all through plain accessors with no derived values.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;

import java.util.List;

public class TurnOffDevFirmwarePtpUpdateFlagBean {
    private APIInfoBean api;
    private  long uid;
    private String token;
    private  int homeId;
    private String mac;
    private String subMac;

    public List<FirmwareInfoBean> getFirmwareInfo() {
        return firmwareInfo;
    }

    public void setFirmwareInfo(List<FirmwareInfoBean> firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
    }

    /**
     * firmwareInfo and datVc are declared among the methods but are ordinary private fields.
     * firmwareInfo is null until setFirmwareInfo is called, and the list passed in is kept as the
     * same reference, so the caller's later edits show through.
     */
    private List<FirmwareInfoBean> firmwareInfo;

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

    public String getSubMac() {
        return subMac;
    }

    public void setSubMac(String subMac) {
        this.subMac = subMac;
    }

    public String getDatVc() {
        return datVc;
    }

    public void setDatVc(String datVc) {
        this.datVc = datVc;
    }

    private String datVc;
}
