package com.talveren.lib.bean;

import java.util.List;

/**
 * A new timer for a Tuya device: when it fires, on which days, and the data points it sets.
 */
public class TuyaAddTimerBean {
    private String categoryTimers;
    private String date;
    private String loops;
    private String timeZoneId;
    private String time;
    private String time_zone;
    private List<TuyaTimerParamsBean> timerParamsArrayList;

    public String getCategoryTimers() {
        return categoryTimers;
    }

    public void setCategoryTimers(String categoryTimers) {
        this.categoryTimers = categoryTimers;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public List<TuyaTimerParamsBean> getTimerParamsArrayList() {
        return timerParamsArrayList;
    }

    public void setTimerParamsArrayList(List<TuyaTimerParamsBean> timerParamsArrayList) {
        this.timerParamsArrayList = timerParamsArrayList;
    }
}
