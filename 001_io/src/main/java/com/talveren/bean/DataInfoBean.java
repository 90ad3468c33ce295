/*
 * Four string fields with getters only; loc_key and mqtime keep their names exactly as given,
 * underscore included.
 */
package com.talveren.bean;

/**
 * 设备的一条报警信息
 */
public class DataInfoBean {
    private String code;
    private String msg;
    private String loc_key;
    private String mqtime;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getLoc_key() {
        return loc_key;
    }

    public String getMqtime() {
        return mqtime;
    }
}
