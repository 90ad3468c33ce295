/*
 * cols starts empty and is filled through getCols; t stays "status" and mac is set on its own.
 */
package com.talveren.lib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态查询 (t = status)：cols 为要查询的字段
 */
public class QueryDeviceStateParamBean {
    private List<String> cols = new ArrayList<>();
    private String mac;
    private String t = "status";

    public List<String> getCols() {
        return cols;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
