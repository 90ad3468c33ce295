/*
 * Holds one air conditioner's state as plain fields and turns it into three JSON strings by
 * concatenation. toStatesJson writes the array layout that acView.setStates reads. toSendJson and
 * toSendTurnOffJson build command objects whose "opt" names pair by position with the "p" values.
 */
package com.talveren_12000;

/**
 * 设备状态对象
 *
 */
public class stateBean {
    private int HeatCoolType;
    private int TemUn;
    private int Pow;
    private int Mod;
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
     * Writes fields in the same order praseJsonToEntity reads, so the output parses back. Host and
     * name are quoted without escaping, and a null one becomes the text "null" inside quotes.
     */
    public String toStatesJson(){
        StringBuilder states = new StringBuilder();
        states.append("[");
        states.append(getPow());
        states.append(",");
        states.append(getHeatCoolType());
        states.append(",");
        states.append(getMod());
        states.append(",");
        states.append(getTemUn());
        states.append(",");
        states.append(getSetTem());
        states.append(",");
        states.append(getTemRec());
        states.append(",");
        states.append("\""+getHost()+"\"");
        states.append(",");
        states.append("\""+getName()+"\"");
        states.append("]");
        return states.toString();
    }

    /**
     * Pairs TemUn, SetTem, TemRec and Pow by position with their four values.
     */
    public String toSendJson(){
        StringBuilder states = new StringBuilder();
        states.append("{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],\"p\":[");
        states.append(getTemUn());
        states.append(",");
        states.append(getSetTem());
        states.append(",");
        states.append(getTemRec());
        states.append(",");
        states.append(getPow());
        states.append("],\"t\":\"cmd\"}");
        return states.toString();
    }

    /**
     * Adds SwhSlp and SlpMod, always sent as 0, and the current Mod after the four fields of
     * toSendJson.
     */
    public String toSendTurnOffJson(){
        StringBuilder states = new StringBuilder();
        states.append("{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\",\"Mod\"],\"p\":[");
        states.append(getTemUn());
        states.append(",");
        states.append(getSetTem());
        states.append(",");
        states.append(getTemRec());
        states.append(",");
        states.append(getPow());
        states.append(",");
        states.append(0);
        states.append(",");
        states.append(0);
        states.append(",");
        states.append(getMod());
        states.append("],\"t\":\"cmd\"}");
        return states.toString();
    }

}
