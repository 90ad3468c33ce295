/*
 * Body for ModifyAvatar, carrying the avatar string for the user given by uid and token.
 */
package com.talveren.corelibrary.Bean;

public class ModifyUserImageBean {
    private long uid;
    private String token;
    private String avatar;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
