/*
 * Request body for saving firmware information of a device, or of a sub-device through subMac,
 * under a user, token and home. It has no check() method, so datVc is whatever a caller sets and
 * stays null otherwise.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;

import java.util.List;

public class SaveDevFirmwareInfoBean {

    private APIInfoBean api;
    private long uid;
    private String token;
    /**
     * homeId stays 0 when never set.
     */
    private int homeId;
    private String mac;
    private String subMac;
    private String datVc;
    /**
     * The list of FirmwareInfoSBean is stored and returned by reference, so a change made through
     * the getter's result changes the bean's own list.
     */
    private List<FirmwareInfoSBean> firmwareInfo;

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

    public List<FirmwareInfoSBean> getFirmwareInfo() {
        return firmwareInfo;
    }

    public void setFirmwareInfo(List<FirmwareInfoSBean> firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
    }
}
