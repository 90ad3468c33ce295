/*
 * Body for GetScenes, asking for the scenes of one homeId for the user given by uid and token.
 */
package com.talveren.corelibrary.Bean;

public class GetScenesBean {
    private long uid;
    private String token;
    private int homeId;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }
}
