/*
 * Serializable timer group holding an id and an ArrayList of TuyaTimerBean; TuyaTimerMsgBean keeps
 * a list of these groups.
 */
package com.talveren.lib.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TuyaGroupsBean implements Serializable{
    private String id;
    private ArrayList<TuyaTimerBean> timers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<TuyaTimerBean> getTimers() {
        return timers;
    }

    public void setTimers(ArrayList<TuyaTimerBean> timers) {
        this.timers = timers;
    }
}
