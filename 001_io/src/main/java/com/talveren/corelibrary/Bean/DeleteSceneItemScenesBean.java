/*
 * Innermost level of the DeleteScenes body: a sceneId plus the mac strings of the devices listed
 * under that scene.
 */
package com.talveren.corelibrary.Bean;

import java.util.List;

public class DeleteSceneItemScenesBean {
    private int sceneId;
    private List<String> sceneItemsMac;

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneItemsMac(List<String> sceneItemsMac) {
        this.sceneItemsMac = sceneItemsMac;
    }
}
