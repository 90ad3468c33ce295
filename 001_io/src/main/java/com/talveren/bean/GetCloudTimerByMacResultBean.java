/*
 * Holds one timer query result: a mac, a subId, an int r and a list of TimerTasksBean, all null or
 * 0 until their setters store values without checks.
 */
package com.talveren.bean;

import java.util.List;

public class GetCloudTimerByMacResultBean {
	private int r;
    private String mac;
    private String subId;
    private List<TimerTasksBean> timerTasks;

    public void setR(int r) {
        this.r = r;
    }
    public int getR() {
        return r;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
    public String getMac() {
        return mac;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }
    public String getSubId() {
        return subId;
    }

    public void setTimerTasks(List<TimerTasksBean> timerTasks) {
        this.timerTasks = timerTasks;
    }
    /**
     * Returns the stored list itself, which is null until setTimerTasks runs.
     */
    public List<TimerTasksBean> getTimerTasks() {
        return timerTasks;
    }
}
