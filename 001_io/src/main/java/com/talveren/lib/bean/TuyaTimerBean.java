/*
 * Serializable description of one timer: alias name, date, time, timezone id, loops, status, its
 * order within a group, an app-push flag, a numeric timer id and a list of TuyaTimerParamsBean
 * functions. TuyaGroupsBean holds a list of these. The int and boolean fields default to 0 and
 * false, so an unset timer_id, status or group_order reads the same as a real zero.
 */
package com.talveren.lib.bean;

import java.io.Serializable;
import java.util.List;

public class TuyaTimerBean implements Serializable{
    private String alias_name;
    private String date;
    private int group_order;
    private boolean is_app_push;
    private String loops;
    private int status;
    private String time;
    private int timer_id;
    private String timezone_id;
    /**
     * Same element type as TuyaPayloadBean.timerParams, so this list can be passed straight to
     * setTimerParams.
     */
    private List<TuyaTimerParamsBean> functions;

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getGroup_order() {
        return group_order;
    }

    public void setGroup_order(int group_order) {
        this.group_order = group_order;
    }

    /**
     * Getter for is_app_push; its name keeps the field's is_ prefix after is.
     */
    public boolean isIs_app_push() {
        return is_app_push;
    }

    public void setIs_app_push(boolean is_app_push) {
        this.is_app_push = is_app_push;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTimer_id() {
        return timer_id;
    }

    public void setTimer_id(int timer_id) {
        this.timer_id = timer_id;
    }

    public String getTimezone_id() {
        return timezone_id;
    }

    public void setTimezone_id(String timezone_id) {
        this.timezone_id = timezone_id;
    }

    public List<TuyaTimerParamsBean> getFunctions() {
        return functions;
    }

    public void setFunctions(List<TuyaTimerParamsBean> functions) {
        this.functions = functions;
    }
}
