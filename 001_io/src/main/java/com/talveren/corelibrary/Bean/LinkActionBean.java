/*
 * Pairs one LinkTaskBean with its int type and taskNum; all three are set through setters and have
 * no getters.
 */
package com.talveren.corelibrary.Bean;

public class LinkActionBean {
    private int taskNum;
    private int type;
    private LinkTaskBean task;

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTask(LinkTaskBean task) {
        this.task = task;
    }
}
