/*
 * Carries one command row: its JSON command text, target mac, remark, group and scene ids, and
 * flags for tagging and for whether execution succeeded. Every field is filled through setters.
 * status and secNum have setters but no getters, so they cannot be read back through this class.
 */
package com.talveren.db;

/**
 * Plain holder for one stored command row. It carries no table annotation, unlike GroupCmdBean, so
 * nothing here maps it to a table.
 */
public class CmdDbBean {

    private int id;

    /**
     * Starts at -1 rather than 0, so a bean whose group was never set can be told apart from group
     * id 0.
     */
    private int groupCmdId = -1;

    /**
     * Raw JSON text; nothing here parses or validates it, so a malformed payload is held as given.
     */
    private String cmdjson;

    private String mac;

    private String remark;

    /**
     * A String, unlike the int groupCmdId, so the scene id is kept as text and never compared
     * numerically here.
     */
    private String groupSceneId;

    private String dat;

    /**
     * Starts false, so a freshly built bean is untagged until setTag is called.
     */
    private boolean tag=false;

    /**
     * Defaults to false like any Java boolean, so a command counts as not yet succeeded until
     * setExecuteSucceed(true) runs.
     */
    private boolean isExecuteSucceed;

    /**
     * key and subId are plain strings with getters and setters and no default, so they read null
     * until set.
     */
    private String key;

    private String subId;

    /**
     * Write-only here: setStatus fills it, but no getter exists and toString skips it.
     */
    private int status;

    /**
     * Write-only like status: setSecNum fills it, but nothing in this class reads it.
     */
    private int secNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupCmdId() {
        return groupCmdId;
    }

    public void setGroupCmdId(int groupCmdId) {
        this.groupCmdId = groupCmdId;
    }

    public String getCmdjson() {
        return cmdjson;
    }

    public void setCmdjson(String cmdjson) {
        this.cmdjson = cmdjson;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public boolean isExecuteSucceed() {
        return isExecuteSucceed;
    }

    /**
     * The setter is named setExecuteSucceed while the field is isExecuteSucceed, so bean tools
     * will pair it with the isExecuteSucceed getter.
     */
    public void setExecuteSucceed(boolean executeSucceed) {
        isExecuteSucceed = executeSucceed;
    }

    public String getDat() {
        return dat;
    }

    public void setDat(String dat) {
        this.dat = dat;
    }

    public String getGroupSceneId() {
        return groupSceneId;
    }

    public void setGroupSceneId(String groupSceneId) {
        this.groupSceneId = groupSceneId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSecNum(int secNum) {
        this.secNum = secNum;
    }

    @Override
    public String toString() {
        // Prints id through isExecuteSucceed only. key, subId, status and secNum are left out, so
        // two beans that differ only in those fields print the same string.
        return "CmdDbBean{" +
                "id=" + id +
                ", groupCmdId=" + groupCmdId +
                ", cmdjson='" + cmdjson + '\'' +
                ", mac='" + mac + '\'' +
                ", remark='" + remark + '\'' +
                ", groupSceneId='" + groupSceneId + '\'' +
                ", dat='" + dat + '\'' +
                ", tag=" + tag +
                ", isExecuteSucceed=" + isExecuteSucceed +
                '}';
    }
}
