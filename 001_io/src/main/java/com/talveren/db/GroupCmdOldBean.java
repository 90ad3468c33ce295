/*
 * Plain holder with no table annotation for one old-format scene. It keeps its row id, scene id
 * text, owning home id, name and command count, all behind accessors that check nothing.
 */
package com.talveren.db;

/**
 * 旧格式的场景 (场景 id 为 "scene_<家庭id>_<序号>")，迁移到新场景服务时使用
 */
public class GroupCmdOldBean {

    private int id;

    /**
     * Held as a whole string and never split into its home and sequence parts here; the home id is
     * stored separately in homeId.
     */
    private String sceneId;

    private int homeId;

    private String groupname;

    private int cmdcount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getCmdcount() {
        return cmdcount;
    }

    public void setCmdcount(int cmdcount) {
        this.cmdcount = cmdcount;
    }
}
