/*
 * Holds one device's state as ints and strings and renders it as JSON text by string
 * concatenation. toStatesJson gives the positional array that acView parses back, and the two send
 * methods give command objects that pair an opt name list with a p value list.
 */
package com.quanovel;

/**
 * 空调类型 的状态实体
 *
 */

public class stateBean {
    /**
     * 制冷还是制热
     */
    private int HeatCoolType;
    private int TemUn;

    private int Pow;
    /**
     * 模式
     */
    private int Mod;
    private int SetTem;

    public int getTemUn() {
        return TemUn;
    }

    public void setTemUn(int temUn) {
        TemUn = temUn;
    }

    private int TemRec;
    private String host;
    private String name;

    public int getPow() {
        return Pow;
    }

    public void setPow(int pow) {
        Pow = pow;
    }

    public int getMod() {
        return Mod;
    }

    public void setMod(int mod) {
        Mod = mod;
    }

    public int getSetTem() {
        return SetTem;
    }

    public void setSetTem(int setTem) {
        SetTem = setTem;
    }

    public int getTemRec() {
        return TemRec;
    }

    public void setTemRec(int temRec) {
        TemRec = temRec;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHeatCoolType() {
        return HeatCoolType;
    }

    public void setHeatCoolType(int heatCoolType) {
        HeatCoolType = heatCoolType;
    }

    /**
     * The order matches indices 0 to 7 read by praseJsonToEntity, so the output parses back into
     * the same fields; a null host or name becomes the quoted text null.
     */
    public String toStatesJson() {
        return "[" + this.getPow() + ","
                + this.getHeatCoolType() + ","
                + this.getMod() + ","
                + this.getTemUn() + ","
                + this.getSetTem() + ","
                + this.getTemRec() + ","
                + "\"" + this.getHost() + "\","
                + "\"" + this.getName() + "\"]";
    }

    /**
     * The opt names and p values are paired by position, so both lists must change together; this
     * one has four pairs.
     */
    public String toSendJson() {
        return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],\"p\":["
                + this.getTemUn() + "," + this.getSetTem() + "," + this.getTemRec() + "," + this.getPow()
                + "],\"t\":\"cmd\"}";
    }

    /**
     * Same pairing with seven entries: after Pow come two fixed zeros for SwhSlp and SlpMod, then
     * Mod. deferSend uses it for every power toggle, both on and off.
     */
    public String toSendTurnOffJson() {
        return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\",\"Mod\"],\"p\":["
                + this.getTemUn() + "," + this.getSetTem() + "," + this.getTemRec() + "," + this.getPow()
                + "," + 0 + "," + 0 + "," + this.getMod() + "],\"t\":\"cmd\"}";
    }

}
