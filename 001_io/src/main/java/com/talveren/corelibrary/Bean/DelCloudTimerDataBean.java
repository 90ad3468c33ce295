/*
 * Body for DelCloudTimers: the caller's uid and token, plus the int ids of all timers to remove in
 * one call.
 */
package com.talveren.corelibrary.Bean;

public class DelCloudTimerDataBean {
    private long uid;
    private String token;
    private int[] timerIDs;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimerIDs(int[] timerIDs) {
        this.timerIDs = timerIDs;
    }
}
