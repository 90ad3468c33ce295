/*
 * Body for GetLoginDevice, keyed by uid. devId and devModel have getters as well as setters, so a
 * caller can read back what it stored before posting.
 */
package com.talveren.corelibrary.Bean;

public class LoginTelInfoBean {
    private long uid;
    private String devId;
    private String devModel;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevModel() {
        return devModel;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }
}
