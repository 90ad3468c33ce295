package com.talveren.lib.bean;

import java.util.List;

/**
 * 设备上保存的一条定时
 */
public class TimerInfoBean {
    private int id;
    private String name;
    private int hr;
    private int min;
    private int sec;
    private int[] week;
    private int enable;
    private List<TimerCommadInfoBean> cmd;
    private String mac;

    public int getId() {
        return id;
    }

    public int getHr() {
        return hr;
    }

    public int getMin() {
        return min;
    }

    public int getSec() {
        return sec;
    }

    public int[] getWeek() {
        return week;
    }

    public int getEnable() {
        return enable;
    }

    public List<TimerCommadInfoBean> getCmd() {
        return cmd;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
