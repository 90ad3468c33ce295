/*
 * Holds parallel arrays bin, sub and type plus an int stm. Only bin has a getter; the other fields
 * can only be set through this class.
 */
package com.talveren.lib.bean;

/**
 * 二进制数据包：bin 为 Base64 的加密帧，sub 为目标子设备 mac
 */
public class BinPackBean {
    private String[] bin;
    private int stm;
    private String[] sub;
    private int[] type;

    public String[] getBin() {
        return bin;
    }

    public void setBin(String[] bin) {
        this.bin = bin;
    }

    public void setStm(int stm) {
        this.stm = stm;
    }

    public void setSub(String[] sub) {
        this.sub = sub;
    }

    public void setType(int[] type) {
        this.type = type;
    }
}
