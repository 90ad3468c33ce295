/*
 * Holds one air conditioner's state as eight plain fields and writes it out in three string forms
 * built by concatenation. The first is a positional state array that acView.praseJsonToEntity
 * reads back in the same order. The second is a command object setting unit, temperature and
 * power, and the third is a power command that appends three fixed values. Getters and setters
 * only store and return.
 */
package com.tellavel;

public class stateBean {

    //p1
    private int Pow;//P1开关0关1开
    private int HeatCoolType;//工作模式，1为制冷，4为制冷制暖
    private int Mod;//p1->0:自动,1:制冷,2:抽湿,3:通风,4:制热
    private int TemUn;//温度类型
    private int SetTem;//温度
    private int TemRec;//TemRec
    private String host;//host
    private String name;//name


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
     * The order here must match the index switch in praseJsonToEntity (0 power through 7 name);
     * host and name go between quotes unchanged, and a null one appears as the text null.
     */
    public String toStatesJson() {
//        [0,4,2,0,26,79,"ffff","Air Conditioning*3"]
        return "[" + this.getPow() + "," + this.getHeatCoolType() + "," + this.getMod() + "," + this.getTemUn() + "," + this.getSetTem() + "," + this.getTemRec() + ",\"" + this.getHost() + "\",\"" + this.getName() + "\"]";
    }

    /**
     * opt lists key names and p the values at the same positions, so the two arrays must stay in
     * step.
     */
    public String toSendJson() {
        return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],\"p\":[" + this.getTemUn() + "," + this.getSetTem() + "," + this.getTemRec() + "," + this.getPow() + "],\"t\":\"cmd\"}";
        //{"opt":["TemUn","SetTem","TemRec","Pow"],"p":[0,16,73,1],"t":"cmd"}
    }

    /**
     * Same layout as toSendJson with SwhSlp and SlpMod fixed at 0 and Mod at 5 appended; acView
     * uses it for both power on and power off.
     */
    public String toSendTurnOffJson() {
        return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\",\"Mod\"],\"p\":["
                + this.getTemUn() + ","
                + this.getSetTem() + ","
                + this.getTemRec() + ","
                + this.getPow()
                + ",0,0,5],\"t\":\"cmd\"}";
        //{"opt":["TemUn","SetTem","TemRec","Pow","SwhSlp","SlpMod","Mod"],"p":[0,22,71,0,0,0,5],"t":"cmd"};
    }
}
