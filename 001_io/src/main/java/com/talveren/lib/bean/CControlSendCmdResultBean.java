/*
 * r has only a getter and stays 0 until it is filled.
 */
package com.talveren.lib.bean;

/**
 * A device's reply to a scene command: r is 200 on success.
 */
public class CControlSendCmdResultBean {
    private int r;

    public int getR() {
        return r;
    }
}
