/*
 * Body for AckHomeInvite: the inviteId being answered and allow as an int, which stays 0 when
 * setAllow is never called.
 */
package com.talveren.corelibrary.Bean;

public class HomeAckHomeInviteBean {
    private long uid;
    private String token;
    private int inviteId;
    private int allow;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public void setAllow(int allow) {
        this.allow = allow;
    }
}
