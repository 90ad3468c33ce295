/*
 * Has only setters, so lock data is copied into it field by field and the finished object is
 * handed to the page as JSON.
 */
package io.gree.ble.bean;

/**
 * 门锁中的一条临时密码，以JSON交给门锁插件页面
 */
public class TempPasswordBean {
    /** 密码编号（十六进制） */
    private String seedA;
    /** 开始时间（秒） */
    private long seedB;
    /** 截止时间（秒） */
    private long seedC;
    /**
     * reserved and status keep the raw byte values given to their setters, and valid is a separate
     * flag set on its own.
     */
    private byte reserved;
    private byte status;
    private String name;
    /** 密码 */
    private String text;
    private boolean valid;

    public void setSeedA(String seedA) {
        this.seedA = seedA;
    }

    public void setSeedB(long seedB) {
        this.seedB = seedB;
    }

    public void setSeedC(long seedC) {
        this.seedC = seedC;
    }

    public void setReserved(byte reserved) {
        this.reserved = reserved;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
