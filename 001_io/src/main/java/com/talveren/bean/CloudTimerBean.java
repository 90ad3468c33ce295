/*
 * One cloud timer: int id and status, etime as a string and a list of week strings, read through
 * getters only; unset fields read 0 or null.
 */
package com.talveren.bean;

import java.util.List;

public class CloudTimerBean {
    private int timerID;
    private String etime;
    private int status;
    private List<String> weeks;

    public int getTimerID() {
        return timerID;
    }

    public String getEtime() {
        return etime;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getWeeks() {
        return weeks;
    }
}
