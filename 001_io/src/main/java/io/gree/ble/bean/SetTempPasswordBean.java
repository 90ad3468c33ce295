/*
 * Carries one temporary password request from the lock plugin page. It has only getters, so its
 * values are filled from outside, and the start and end times share the same seconds unit.
 */
package io.gree.ble.bean;

/**
 * 门锁插件页面“设置临时密码”（t=BLESetTmpPwd）的参数
 */
public class SetTempPasswordBean {
    /** 密码编号（十六进制，4字节） */
    private String passwordId;
    /** 密码（数字） */
    private String password;
    /** 开始时间（秒） */
    private long startTime;
    /** 截止时间（秒） */
    private long endTime;
    private String name;

    public String getPasswordId() {
        return passwordId;
    }

    public String getPassword() {
        return password;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }
}
