/*
 * Holds a task's key, subId, remark, cmd, mac and a string array dat, with setters grouped before
 * getters and no logic.
 */
package com.talveren.corelibrary.Bean;

public class TaskInfoBean {
    private String key;
    private String subId;
    private String remark;
    private String cmd;
    private String mac;
    private String[] dat;

    public void setKey(String key) {
        this.key = key;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * The array is stored by reference, so later writes to the caller's array show through getDat,
     * and getDat returns that same array.
     */
    public void setDat(String[] dat) {
        this.dat = dat;
    }

    public String getKey() {
        return key;
    }

    public String getSubId() {
        return subId;
    }

    public String getRemark() {
        return remark;
    }

    public String getCmd() {
        return cmd;
    }

    public String getMac() {
        return mac;
    }

    public String[] getDat() {
        return dat;
    }
}
