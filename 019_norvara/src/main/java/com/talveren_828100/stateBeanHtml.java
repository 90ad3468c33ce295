/*
 * Plain holder of fourteen int fields, each with a getter and a setter and nothing else. It has no
 * parsing, serializing or range checks, so a setter stores any int, including a Pow other than 0
 * or 1. Fields start at 0 until set.
 */
package com.talveren_828100;

public class stateBeanHtml {
    private int Pow;//  0/1
    private int PM2P5;
    private int mode;// 模式
    private int wspd;// 风速
    private int light;// 灯光
    /**
     * Its meaning is not defined anywhere in this class. It is stored and returned like every
     * other field.
     */
    private int fltrst;
    private int wipm25;// 室内PM2.5
    private int wopm25; // 室外PM2.5
    private int StTmr;//定时
    private int TmrOff;//定时关
    private int TmrOn;//定时开
    /**
     * Nothing here relates the used time to the maximum time. Either can be set independently, and
     * neither is compared to the other.
     */
    private int FiltUT;//累计过滤时间
    private int FiltBT;//过滤最大使用时间
    private int errstate;//ERR


    /**
     * Accessors here capitalize the field part (getMode, getErrstate), unlike stateBean's getmode
     * and geterrstate. Code moving values between the two classes must use each class's own method
     * names.
     */
    public int getPow() {
        return Pow;
    }
    public void setPow(int pow) {
        Pow = pow;
    }

    public int getPM2P5() {
        return PM2P5;
    }
    public void setPM2P5(int pM2P5) {
        PM2P5 = pM2P5;
    }

    public int getMode() {
        return mode;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWspd() {
        return wspd;
    }
    public void setWspd(int wspd) {
        this.wspd = wspd;
    }

    public int getLight() {
        return light;
    }
    public void setLight(int light) {
        this.light = light;
    }

    public int getFltrst() {
        return fltrst;
    }
    public void setFltrst(int fltrst) {
        this.fltrst = fltrst;
    }

    public int getWipm25() {
        return wipm25;
    }

    public void setWipm25(int wipm25) {
        this.wipm25 = wipm25;
    }

    public int getWopm25() {
        return wopm25;
    }

    public void setWopm25(int wopm25) {
        this.wopm25 = wopm25;
    }

    public int getStTmr() {
        return StTmr;
    }
    public void setStTmr(int stTmr) {
        StTmr = stTmr;
    }

    public int getTmrOff() {
        return TmrOff;
    }

    public void setTmrOff(int tmrOff) {
        TmrOff = tmrOff;
    }

    public int getTmrOn() {
        return TmrOn;
    }

    public void setTmrOn(int tmrOn) {
        TmrOn = tmrOn;
    }

    public int getFiltUT() {
        return FiltUT;
    }

    public void setFiltUT(int filtUT) {
        FiltUT = filtUT;
    }

    public int getFiltBT() {
        return FiltBT;
    }

    public void setFiltBT(int filtBT) {
        FiltBT = filtBT;
    }

    public int getErrstate() {
        return errstate;
    }

    public void setErrstate(int errstate) {
        this.errstate = errstate;
    }

}
