/*
 * Carries one page of sub-devices; every field has a getter and setter.
 */
package com.talveren.bean;

import com.talveren.lib.bean.SubDevBean;
import java.util.List;

/**
 * One page of a gateway's sub-device list: total count c, start index i and the devices.
 */
public class SubDevPackResponseBean {
    /**
     * Nothing here ties c, i and the list size together, so callers must check them before paging.
     */
    private int c;
    private int i;
    private List<SubDevBean> list;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public List<SubDevBean> getList() {
        return list;
    }

    public void setList(List<SubDevBean> list) {
        this.list = list;
    }
}
