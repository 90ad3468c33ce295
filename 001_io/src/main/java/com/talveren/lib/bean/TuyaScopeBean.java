package com.talveren.lib.bean;

public class TuyaScopeBean {
    private String type;
    private String token;
    private String homeId;

    public void setType(String type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }
}
