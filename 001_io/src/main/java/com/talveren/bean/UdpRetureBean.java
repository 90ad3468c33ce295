/*
 * t is held but has no getter, so only r can be read.
 */
package com.talveren.bean;

/**
 * 设备对命令的应答: r = 200 成功
 */
public class UdpRetureBean {
    private String t;
    private int r;

    public int getR() {
        return r;
    }
}
