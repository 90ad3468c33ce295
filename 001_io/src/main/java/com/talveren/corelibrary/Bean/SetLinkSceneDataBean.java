/*
 * Holds the request fields for saving a scene that carries a precondition and a list of actions:
 * account uid and token, home and scene ids, scene name and picture name, the opt and iid
 * integers, the datVc string, and the nested precondition and action beans. Callers fill it
 * through setters and read it back through getters, and no method checks, derives or copies any
 * value.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization of an instance succeeds only if the
 * objects held in api, precondition and action are serializable at runtime; with no declared
 * serialVersionUID, the JVM derives one from the class shape, so adding or renaming fields changes
 * it.
 */
public class SetLinkSceneDataBean implements Serializable {
    private APIInfoBean api;
    private  long uid;
    private String token;
    private int homeId;
    private int sceneId;
    private String sceneName;
    private String picName;
    private int opt;
    private String datVc;
    private int iid;
    private PreconditionBean precondition;
    private List<LinkActionBean> action;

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

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public String getDatVc() {
        return datVc;
    }

    public void setDatVc(String datVc) {
        this.datVc = datVc;
    }

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public PreconditionBean getPrecondition() {
        return precondition;
    }

    public void setPrecondition(PreconditionBean precondition) {
        this.precondition = precondition;
    }

    public List<LinkActionBean> getAction() {
        return action;
    }

    public void setAction(List<LinkActionBean> action) {
        this.action = action;
    }
}
