/*
 * Body for GetSceneInfo, addressing one scene by homeId and sceneId for the user given by uid and
 * token; both ids stay 0 if never set.
 */
package com.talveren.corelibrary.Bean;

public class GetSceneInfoBean {
    private long uid;
    private String token;
    private int homeId;
    private int sceneId;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }
}
