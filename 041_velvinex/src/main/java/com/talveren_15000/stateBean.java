/*
 * Holds one device's state as plain fields and writes it out as JSON strings. toStatesJson writes
 * the positional array that acView reads back, and the two send builders write command objects
 * whose opt names pair with p values by position.
 */
package com.talveren_15000;

public class stateBean {
    private int Pow;
    private int HeatCoolType;
    private int Mod;
    private int TemUn;
    private int SetTem;
    private int TemRec;
    private String host;
    private String name;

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
     * Same order that acView.praseJsonToEntity reads; host and name go between quotes as they are,
     * so a null one appears as the text null.
     */
    public String toStatesJson(){
        return "["+getPow()+","+getHeatCoolType()+","+getMod()+","+getTemUn()+","+getSetTem()+","+getTemRec()+",\""+getHost()+"\",\""+getName()+"\"]" ;
    }

    public String toSendJson(){
        return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],\"p\":["+getTemUn()+","+getSetTem()+","+getTemRec()+","+getPow()+"],\"t\":\"cmd\"}";
    }
    /**
     * Same as toSendJson plus SwhSlp and SlpMod, always sent as 0.
     */
    public String toSendTurnOffJson(){
        return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\"],\"p\":["+getTemUn()+","+getSetTem()+","+getTemRec()+","+getPow()+",0,0],\"t\":\"cmd\"}";
    }
}
