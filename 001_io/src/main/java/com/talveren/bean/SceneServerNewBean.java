/*
 * One scene with two int ids, a name, picName, status and a list of GetSceneItemsBean items, all
 * read-only here.
 */
package com.talveren.bean;

import java.util.List;

public class SceneServerNewBean {
    /**
     * sceneId and sid are separate ints, and nothing here relates them.
     */
    private int sceneId;
    private int sid;
    private String sceneName;
    private String picName;
    private int status;
    /**
     * Null until filled.
     */
    private List<GetSceneItemsBean> items;

    public int getSceneId() {
        return sceneId;
    }

    public int getSid() {
        return sid;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getPicName() {
        return picName;
    }

    public int getStatus() {
        return status;
    }

    public List<GetSceneItemsBean> getItems() {
        return items;
    }
}
