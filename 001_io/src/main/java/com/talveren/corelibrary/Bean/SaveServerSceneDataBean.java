/*
 * Carries one scene task entry for saving on a server: a command, a list of data strings, a delay,
 * key, address and sub-id fields, a remark, a number field and a third-party id. It matches
 * LinkTaskBean without message, sid and uid, and does not implement Serializable.
 */
package com.talveren.corelibrary.Bean;

import java.util.List;

public class SaveServerSceneDataBean {
    private String cmd;
    /**
     * The list is stored and returned by reference.
     */
    private List<String> dat;
    /**
     * delayTime and secNum stay 0 when never set, which looks the same as an explicit 0.
     */
    private int delayTime;
    private String key;
    private String mac;
    private String remark;
    private int secNum;
    private String subId;
    private String thirdpartyId;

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
}
