/*
 * Builds a device-sync request and derives its datVc from the other fields.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;
import com.talveren.lib.util.Md5Util;

import java.util.List;

public class SyncDeviceBean {
    public APIInfoBean api;
    public  long uid;
    public String token;
    public String datVc;
    public List<SyncDevice> devs;

    /**
     * Joins the fixed salt, token and uid with underscores, then appends "_mac_key_mid_vender" for
     * each device in list order. It stores Md5Util.md5 of that text in datVc: for token "t", uid 5
     * and one device m, k, i, v, the text is the salt followed by "_t_5_m_k_i_v". Call it last,
     * because the digest is not refreshed on later changes. A null devs throws
     * NullPointerException.
     */
    public void check() {
        StringBuffer sb=new StringBuffer();
        sb.append("YOUR_DATVC_SALT"+"_"+token+"_"+uid);
        for(com.talveren.corelibrary.Bean.SyncDevice syncDevice:devs) {
            sb.append("_"+syncDevice.mac+"_"+syncDevice.key+"_"+syncDevice.mid+"_"+syncDevice.vender);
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

    public List<SyncDevice> getDevs() {
        return devs;
    }

    public void setDevs(List<SyncDevice> devs) {
        this.devs = devs;
    }
}
