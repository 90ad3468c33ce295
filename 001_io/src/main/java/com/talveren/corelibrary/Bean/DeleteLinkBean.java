/*
 * Top of the DeleteLinks body: uid and token appear once, then one DeleteLinkDataBean per home, so
 * a single call can remove links across several homes.
 */
package com.talveren.corelibrary.Bean;

import java.util.List;

public class DeleteLinkBean {
    private long uid;
    private String token;
    private List<DeleteLinkDataBean> homes;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHomes(List<DeleteLinkDataBean> homes) {
        this.homes = homes;
    }
}
