/*
 * Carries a request naming the account by uid and token, a home by homeId, an item by iid and an
 * opt code, plus the datVc string; its accessors store and return values unchanged.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;

public class StartOrCanceLinkBean {
    private APIInfoBean api;
    private  long uid;
    private String token;
    private int homeId;
    private  int iid;
    /**
     * opt and iid default to 0 and datVc to null until set, so an unset field cannot be told apart
     * from an explicit zero when it is read back.
     */
    private  int opt;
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

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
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
}
