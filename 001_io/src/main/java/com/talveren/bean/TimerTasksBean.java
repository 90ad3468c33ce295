/*
 * Pairs one CloudTimerBean with one CloudTimerTaskBean so both travel together; either stays null
 * until its setter runs.
 */
package com.talveren.bean;

public class TimerTasksBean {
    private CloudTimerBean timer;
    private CloudTimerTaskBean task;

    public CloudTimerBean getTimer() {
        return timer;
    }

    public void setTimer(CloudTimerBean timer) {
        this.timer = timer;
    }

    public CloudTimerTaskBean getTask() {
        return task;
    }

    public void setTask(CloudTimerTaskBean task) {
        this.task = task;
    }
}
