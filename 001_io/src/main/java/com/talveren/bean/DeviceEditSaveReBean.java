/*
 * Holds t and r; getR returns r, which reads 0 until filled.
 */
package com.talveren.bean;

/**
 * 设备回复 (t = res)：r 为 200 时成功
 */
public class DeviceEditSaveReBean {
    private String t;
    private int r;

    public int getR() {
        return r;
    }
}
