/*
 * Only the time string is exposed; r has no getter.
 */
package com.talveren.lib.bean;

/**
 * 服务器时间 (/App/Time)
 */
public class ServerTimeBean {
    private int r;
    private String time;

    public String getTime() {
        return time;
    }
}
