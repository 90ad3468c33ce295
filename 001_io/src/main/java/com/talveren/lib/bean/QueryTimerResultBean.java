/*
 * Only index and list can be read; list is null until filled, and t and r have no getters.
 */
package com.talveren.lib.bean;

import java.util.List;

/**
 * 设备定时查询结果：第 index 条起的定时
 */
public class QueryTimerResultBean {
    private String t;
    private int r;
    private int index;
    private List<TimerInfoBean> list;

    public int getIndex() {
        return index;
    }

    public List<TimerInfoBean> getList() {
        return list;
    }
}
