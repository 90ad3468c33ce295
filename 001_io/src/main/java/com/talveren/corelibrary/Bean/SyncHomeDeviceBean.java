/*
 * Builds the home-device sync request and fills datVc from the salt, token, uid and listed
 * devices.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;
import com.talveren.lib.util.Md5Util;

import java.util.List;

public class SyncHomeDeviceBean {
    public APIInfoBean api;
    public  long uid;
    public String token;
    public String datVc;

    public List<SyncHomeDevice> devs;

    /**
     * Uses the same scheme as SyncDeviceBean.check but reads each SyncHomeDevice through its
     * getters. For token "t", uid 5 and one device with mac m, key k, mid i and vender v, the
     * hashed text is the salt plus "_t_5_m_k_i_v". A null devs throws NullPointerException, and
     * reordering the devices changes the digest, so call this only once the list is final.
     */
    public void check() {
        StringBuffer sb=new StringBuffer();
        sb.append("YOUR_DATVC_SALT"+"_"+token+"_"+uid);
        for(com.talveren.corelibrary.Bean.SyncHomeDevice syncDevice:devs) {
            sb.append("_"+syncDevice.getMac()+"_"+syncDevice.getKey()+"_"+syncDevice.getMid()+"_"+syncDevice.getVender());
        }
        datVc= Md5Util.md5(sb.toString());
    }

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

    public List<SyncHomeDevice> getDevs() {
        return devs;
    }

    public void setDevs(List<SyncHomeDevice> devs) {
        this.devs = devs;
    }
}
