/*
 * Holds three integer fields, each read and written only through its own getter and setter.
 */
package com.talveren_828500;

/**
 * "Pow" 0或1 开关
 * "wspd" 1~8 档位
 * "Estate" 无水时 显示4 缺水时显示16 缺水在烧显示8
 */
public class stateBeanHtml {
    private int Pow;
    private int wspd;

    private int estate;

    public int getPow() {
        return Pow;
    }

    /**
     * The setters store any int unchecked, so values outside the documented ranges are kept as
     * given.
     */
    public void setPow(int pow) {
        Pow = pow;
    }

    public int getWspd() {
        return wspd;
    }

    public void setWspd(int wspd) {
        this.wspd = wspd;
    }

    public int getEstate() {
        return estate;
    }

    public void setEstate(int estate) {
        this.estate = estate;
    }
}
