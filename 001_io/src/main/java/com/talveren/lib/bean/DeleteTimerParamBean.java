/*
 * t stays "delT" and has no setter; callers set only id.
 */
package com.talveren.lib.bean;

/**
 * 删除设备定时 (t = delT)
 */
public class DeleteTimerParamBean {
    private String t = "delT";
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
