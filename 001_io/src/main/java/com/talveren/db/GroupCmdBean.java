/*
 * Row type for command groups, mapped by the afinal SQLite annotations to the table named in
 * @Table, with id as the primary key. Every field except the two @Transient ones becomes a column,
 * and the ORM fills and reads them through the getters and setters.
 */
package com.talveren.db;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name ="db_cmd_group_20200220")
public class GroupCmdBean {

    @Transient
    private static final long serialVersionUID = 1L;

    /**
     * Primary key, stored in the column named "id".
     */
    @Id(column = "id")
    private int id;

    private int sceneId;

    private int homeId;

    private String groupname;

    private int cmdcount;

    @Transient
    private boolean tag;

    private String picName;

    private int status;

    /**
     * Starts as an empty string, so getItems returns "" rather than null until setItems is called.
     */
    private String items = "";

    private int secNum;

    private int sid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public int getSecNum() {
        return secNum;
    }

    public void setSecNum(int secNum) {
        this.secNum = secNum;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        // Prints every field, including the transient tag, so the output can show state that the
        // table does not hold.
        return "GroupCmdBean{" +
                "id=" + id +
                ", sceneId=" + sceneId +
                ", homeId=" + homeId +
                ", groupname='" + groupname + '\'' +
                ", cmdcount=" + cmdcount +
                ", tag=" + tag +
                ", picName='" + picName + '\'' +
                ", status=" + status +
                ", items='" + items + '\'' +
                ", secNum=" + secNum +
                ", sid=" + sid +
                '}';
    }
}
