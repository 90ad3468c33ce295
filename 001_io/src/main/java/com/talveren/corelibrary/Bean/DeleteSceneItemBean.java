/*
 * One home inside DeleteSceneDataBean, pairing its homeId with the list of scenes to delete from
 * that home.
 */
package com.talveren.corelibrary.Bean;

import java.util.List;

public class DeleteSceneItemBean {
    private int homeId;
    private List<DeleteSceneItemScenesBean> scenes;

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setScenes(List<DeleteSceneItemScenesBean> scenes) {
        this.scenes = scenes;
    }
}
