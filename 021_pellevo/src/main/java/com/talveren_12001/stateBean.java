/*
 * Holds one device state as plain fields and serializes it three ways. toStatesJson writes the
 * positional array that acView reads back by index. toSendJson and toSendTurnOffJson write command
 * objects whose "opt" names pair up by position with the "p" values.
 */
package com.talveren_12001;

/**
 * 状态实体类
 */
public class stateBean {
    /***************Start states***************/
    private int TemUn;
    private int Pow;//关0，开1
    private int Mod;
    private int SetTem;//摄氏度
    private int TemRec;
    private int HeatCoolType;
    private String host;
    private String name;
    /***************End states***************/

    public int getTemUn() {
        return TemUn;
    }

    public void setTemUn(int temUn) {
        TemUn = temUn;
    }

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
     * The field order must match the indices acView reads. Example: Pow 1, HeatCoolType 0, Mod 1,
     * TemUn 0, SetTem 26, TemRec 0, host h, name n gives [1,0,1,0,26,0,"h","n"]. A null host or
     * name is written as the text null inside quotes.
     */
    public String toStatesJson() {
        return "[" +
                getPow() + "," +
                getHeatCoolType() + "," +
                getMod() + "," +
                getTemUn() + "," +
                getSetTem() + "," +
                getTemRec() + "," +
                "\"" + getHost() + "\"," +
                "\"" + getName() + "\"" +
                "]";
    }
/**
 * Example: TemUn 0, SetTem 26, TemRec 0, Pow 1 give p [0,26,0,1] against opt TemUn, SetTem,
 * TemRec, Pow.
 */
public String toSendJson(){
    return "{" +
            "\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],\"p\":[" +
            getTemUn() + "," +
            getSetTem() + "," +
            getTemRec() + "," +
            getPow() +
            "],\"t\":\"cmd\"" +
            "}";
}
    /**
     * Adds SwhSlp and SlpMod fixed at 0 and Mod fixed at 5, whatever the Mod field holds. acView
     * uses this command for every power change, on or off.
     */
    public String toSendTurnOffJson(){
        return "{" +
                "\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\",\"Mod\"],\"p\":[" +
                getTemUn() + "," +
                getSetTem() + "," +
                getTemRec() + "," +
                getPow() + "," +
                0 + "," +
                0 + "," +
                5 +
                "],\"t\":\"cmd\"" +
                "}";
    }
}
