/*
 * Body for RemoveHomeUser, holding two long ids: uid, sent with token as in the other requests,
 * and user, the member to remove from homeId.
 */
package com.talveren.corelibrary.Bean;

public class HomeRemoveUserBean {
    private long uid;
    private String token;
    private int homeId;
    private long user;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setUser(long user) {
        this.user = user;
    }
}
