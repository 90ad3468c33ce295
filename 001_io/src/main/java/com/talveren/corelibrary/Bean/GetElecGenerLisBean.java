/*
 * Shared body for both ElecGenerList and GridConList: the same uid, token, mac and type fields go
 * to either endpoint, chosen only by which CloudApiManager method is called.
 */
package com.talveren.corelibrary.Bean;

public class GetElecGenerLisBean {
    private long uid;
    private String token;
    private String mac;
    private String type;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setType(String type) {
        this.type = type;
    }
}
