/*
 * Top of the DeleteScenes body, which nests three levels: this bean, then one DeleteSceneItemBean
 * per home, then one DeleteSceneItemScenesBean per scene.
 */
package com.talveren.corelibrary.Bean;

import java.util.List;

public class DeleteSceneDataBean {
    private long uid;
    private String token;
    private List<DeleteSceneItemBean> homes;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHomes(List<DeleteSceneItemBean> homes) {
        this.homes = homes;
    }
}
