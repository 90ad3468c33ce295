/*
 * Body for Login: the account user and psw, plus devId and devModel for the phone. loginRequest
 * posts it with no api info added.
 */
package com.talveren.corelibrary.Bean;

public class LoginBean {
    private String user;
    private String psw;
    private String devId;
    private String devModel;

    public void setUser(String user) {
        this.user = user;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }
}
