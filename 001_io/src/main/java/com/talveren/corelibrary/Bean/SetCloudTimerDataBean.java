/*
 * Request body for creating a cloud timer: API info, user id, token, the timer and task beans, and
 * a datVc string. It has the same fields as ModCloudTimerDataBean except timerID and has no
 * toString, and since nothing here computes datVc a caller must set it before use.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;

public class SetCloudTimerDataBean {
    private APIInfoBean api;
    private long uid;
    private String token;
    private CloudTimerInfoBean timer;
    private TaskInfoBean task;
    /**
     * Stays null unless setDatVc is called.
     */
    private String datVc;

    public SetCloudTimerDataBean() {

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
