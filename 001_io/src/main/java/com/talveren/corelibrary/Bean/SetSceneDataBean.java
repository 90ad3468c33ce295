/*
 * Carries the fields for saving a scene as a list of SaveServerSceneDataBean items, alongside
 * account uid, token, home and scene ids, scene name, picture name and datVc. Unlike
 * SetLinkSceneDataBean it is not Serializable, and it adds a toString for readable output.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;

import java.util.List;

public class SetSceneDataBean {
    private APIInfoBean api;
    private long uid;
    private String token;
    private int homeId;
    private int sceneId;
    private String sceneName;
    private String picName;
    private List<SaveServerSceneDataBean> sceneItems;

    public APIInfoBean getApi() {
        return api;
    }

    public void setApi(APIInfoBean api) {
        this.api = api;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public List<SaveServerSceneDataBean> getSceneItems() {
        return sceneItems;
    }

    public void setSceneItems(List<SaveServerSceneDataBean> sceneItems) {
        this.sceneItems = sceneItems;
    }

    public String getDatVc() {
        return datVc;
    }

    public void setDatVc(String datVc) {
        this.datVc = datVc;
    }

    /**
     * Although it is declared after the accessors, datVc is an ordinary instance field; it has no
     * initializer, so it stays null until setDatVc is called.
     */
    private String datVc;

    @Override
    public String toString() {
        return "SetSceneDataBean{" +
                "api=" + api +
                ", uid=" + uid +
                ", token='" + token + '\'' +
                ", homeId=" + homeId +
                ", sceneId=" + sceneId +
                ", sceneName='" + sceneName + '\'' +
                ", picName='" + picName + '\'' +
                ", sceneItems='" + sceneItems + '\'' +
                ", datVc='" + datVc + '\'' +
                '}';
    }
}
