/*
 * Body for GetMessages: cnt is an int count and lastUpdate a string, both sent with uid and token;
 * cnt stays 0 if never set.
 */
package com.talveren.corelibrary.Bean;

public class MsgParamsBean {
    private long uid;
    private String token;
    private int cnt;
    private String lastUpdate;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
