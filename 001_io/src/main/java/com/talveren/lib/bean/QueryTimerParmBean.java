/*
 * t is fixed to "getT"; index and count stay 0 until set.
 */
package com.talveren.lib.bean;

/**
 * 查询设备定时 (t = getT)：从第 index 条起 count 条
 */
public class QueryTimerParmBean {
    private String t = "getT";
    private int index;
    private int count;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
