/*
 * One scene command item made of string fields, a dat list of strings and two int fields. All of
 * them are read-only in this class.
 */
package com.talveren.bean;

import java.util.List;

public class ItemSceneCmdServerBean {
    private String mac;
    private String subId;
    private String key;
    private String cmd;
    /**
     * A list of strings, unlike the Integer p list in cmdJsonBean; it is null until filled.
     */
    private List<String> dat;
    private String remark;
    /**
     * secNum and status are ints, so they read 0 when never set.
     */
    private int secNum;
    private int status;
    private String result;

    public String getMac() {
        return mac;
    }

    public String getSubId() {
        return subId;
    }

    public String getKey() {
        return key;
    }

    public String getCmd() {
        return cmd;
    }

    public List<String> getDat() {
        return dat;
    }

    public String getRemark() {
        return remark;
    }

    public int getSecNum() {
        return secNum;
    }

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
