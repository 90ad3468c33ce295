/*
 * Carries one scene record: the response code r and message msg, the homeId and sceneId that
 * identify it, sceneName and picName, and the list of command items. In the sample above the item
 * list is a JSON array whose elements map onto ItemSceneCmdServerBean entries.
 */
package com.talveren.bean;

import java.util.List;

public class ItemSceneDataBean {

    /**
     * r : 200
     * homeId : 1665
     * sceneId : 53355
     * picName : 客厅 啊啊啊
     * sceneItems : [{"deviceMac":"1231312312","eCode":"zt","timerId":0,"gree_cusperformance":"0","switch":"0","tuyaSpeed":"0","tuyaMode":"0"}]
     */
    private String picName;
    private int r;
    private int homeId;
    private int sceneId;
    private String sceneName;
    private String msg;
    /**
     * Stays null until setSceneItems is called; the getter hands back this same list object, so
     * edits made by a caller change this bean's items.
     */
    private List<ItemSceneCmdServerBean> sceneItems;

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public List<ItemSceneCmdServerBean> getSceneItems() {
        return sceneItems;
    }

    public void setSceneItems(List<ItemSceneCmdServerBean> sceneItems) {
        this.sceneItems = sceneItems;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }
}
