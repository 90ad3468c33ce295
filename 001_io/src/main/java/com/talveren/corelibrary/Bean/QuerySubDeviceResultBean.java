/*
 * Sub-device reply whose list of SubDeviceBean is the only readable field; t, mac and r have no
 * getters.
 */
package com.talveren.corelibrary.Bean;

import java.util.List;

/**
 * 子设备列表 (t = subList)
 */
public class QuerySubDeviceResultBean {
    private String t;
    private String mac;
    private int r;
    private List<SubDeviceBean> list;

    public List<SubDeviceBean> getList() {
        return list;
    }
}
