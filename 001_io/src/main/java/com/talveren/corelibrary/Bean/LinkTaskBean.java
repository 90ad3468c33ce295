/*
 * Carries one task entry of a link: a command string, a list of data strings, a delay, key and
 * address fields, a remark and several integer ids. It has the same fields as
 * SaveServerSceneDataBean plus message, sid and uid. The class does not implement Serializable.
 */
package com.talveren.corelibrary.Bean;

import java.util.List;

public class LinkTaskBean {
    private String cmd;
    /**
     * The list is stored and returned by reference, not copied, so callers share it with the bean.
     */
    private List<String> dat;
    /**
     * An int field that is never set stays 0, and the same holds for secNum, sid and uid; an unset
     * value cannot be told apart from an explicit 0.
     */
    private int delayTime;
    private String key;
    private String mac;
    private String message;
    private String remark;
    private int secNum;
    private int sid;
    private String subId;
    private String thirdpartyId;
    /**
     * uid is an int here, while the request beans in this package that carry uid store it as a
     * long.
     */
    private int uid;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public List<String> getDat() {
        return dat;
    }

    public void setDat(List<String> dat) {
        this.dat = dat;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getThirdpartyId() {
        return thirdpartyId;
    }

    public void setThirdpartyId(String thirdpartyId) {
        this.thirdpartyId = thirdpartyId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
