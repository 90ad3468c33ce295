/*
 * Request body for changing an existing cloud timer: API info, user id, token, the timer id, the
 * timer and task beans, and a datVc string. Unlike the beans that have a check() method, nothing
 * here computes datVc, so a caller must set it before use.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;

public class ModCloudTimerDataBean {
    private APIInfoBean api;
    private long uid;
    private String token;
    /**
     * A timerID that is never set stays 0.
     */
    private int timerID;
    private CloudTimerInfoBean timer;
    private TaskInfoBean task;
    private String datVc;

    public ModCloudTimerDataBean() {

    }


    /**
     * Prints all seven fields in declaration order, wrapping token and datVc in single quotes.
     * Nested beans print through their own toString, and a null string field prints as 'null'.
     * Because the token is printed as-is, the output of this method is not fit for logs.
     */
    @Override
    public String toString() {
        return "ModCloudTimerDataBean{" +
                "api=" + api +
                ", uid=" + uid +
                ", token='" + token + '\'' +
                ", timerID=" + timerID +
                ", timer=" + timer +
                ", task=" + task +
                ", datVc='" + datVc + '\'' +
                '}';
    }

    public APIInfoBean getApi() {
        return api;
    }

    public void setApi(APIInfoBean api) {
        this.api = api;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTimerID() {
        return timerID;
    }

    public void setTimerID(int timerID) {
        this.timerID = timerID;
    }

    public CloudTimerInfoBean getTimer() {
        return timer;
    }

    public void setTimer(CloudTimerInfoBean timer) {
        this.timer = timer;
    }

    public TaskInfoBean getTask() {
        return task;
    }

    public void setTask(TaskInfoBean task) {
        this.task = task;
    }

    public String getDatVc() {
        return datVc;
    }

    public void setDatVc(String datVc) {
        this.datVc = datVc;
    }
}
