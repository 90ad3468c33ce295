/*
 * Timer request holder. Unlike the other request beans, t is set by the caller, so one class
 * covers both operation names. Time of day is split into hr, min and sec, weekdays are an int
 * array, and tz and enable are plain ints. The commands to run are a list of TimerCommadInfoBean.
 */
package com.talveren.lib.bean;

import java.util.List;

/**
 * 设置/修改设备定时 (t = setT / updateT)
 */
public class SetTimerInfoParamBean {
    private String t;
    private int id;
    private String name;
    private int hr;
    private int min;
    private int sec;
    private int[] week;
    private int enable;
    private int tz;
    private List<TimerCommadInfoBean> cmd;

    public void setT(String t) {
        this.t = t;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public void setWeek(int[] week) {
        this.week = week;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setTz(int tz) {
        this.tz = tz;
    }

    public void setCmd(List<TimerCommadInfoBean> cmd) {
        this.cmd = cmd;
    }
}
