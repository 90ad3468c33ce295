/*
 * Holds a single result code r that can be read but is never assigned in this class.
 */
package com.talveren.bean;

/**
 * 设备命令的返回: r 为结果码, 200 成功
 */
public class GreeRetInfo {
    private int r;

    public int getR() {
        return r;
    }
}
