/*
 * Holds one home's cloud timer result: an int r, the homeId and the list of TimerTasksBean
 * entries, each behind a plain getter and setter.
 */
package com.talveren.bean;

import java.util.List;

public class CloudTimersInSingleHomeResultBean {


    private int r;
    private int homeId;
    private List<TimerTasksBean> timerTasks;

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public List<TimerTasksBean> getTimerTasks() {
        return timerTasks;
    }

    public void setTimerTasks(List<TimerTasksBean> timerTasks) {
        this.timerTasks = timerTasks;
    }


}
