/*
 * Wraps a scene-list reply: response code r, message msg, and the list of SceneServerNewBean
 * entries.
 */
package com.talveren.bean;

import java.util.List;

public class SceneRequestResultNewBean {
    private int r;
    private String msg;

    private List<SceneServerNewBean> scene;

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public List<SceneServerNewBean> getScene() {
        return scene;
    }

    public void setScene(List<SceneServerNewBean> scene) {
        this.scene = scene;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    @Override
    public String toString() {
        // The text is labelled SceneRequestResultBean and embeds the list through its own
        // toString, printing null when no list was set.
        return "SceneRequestResultBean{" +
                "r=" + r +
                ", scene='" + scene + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
