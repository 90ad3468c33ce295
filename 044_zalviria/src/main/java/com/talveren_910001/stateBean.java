/*
 * Holds one device state in plain int and String fields and turns it into hand-built text
 * messages. toStatesJson writes the whole state as a bracketed list. toSendJson and
 * toSendTurnOffJson each build a command object that puts field names in opt, their values in p
 * and the target in sub. Strings are appended as given, and a null appends the text null.
 */
package com.talveren_910001;

public class stateBean {

    private int Pow;
    private int Wmod;
    private int SetTemInt;
    private int SetTemDec;
    private int TemUn;
    private int AllErr;
    private String host;
    private String name;
    private int WstpH;
    private int WstpSv;

    public int getWstpSv() {
        return WstpSv;
    }

    public void setWstpSv(int wstpSv) {
        WstpSv = wstpSv;
    }

    public int getWstpH() {
        return WstpH;
    }

    public void setWstpH(int wstpH) {
        WstpH = wstpH;
    }

    public int getPow() {
        return Pow;
    }

    public void setPow(int pow) {
        Pow = pow;
    }

    public int getAllErr() {
        return AllErr;
    }

    public void setAllErr(int allErr) {
        AllErr = allErr;
    }

    public int getWmod() {
        return Wmod;
    }

    public void setWmod(int wmod) {
        Wmod = wmod;
    }

    public int getSetTemInt() {
        return SetTemInt;
    }

    public void setSetTemInt(int setTemInt) {
        SetTemInt = setTemInt;
    }

    public int getSetTemDec() {
        return SetTemDec;
    }

    public void setSetTemDec(int setTemDec) {
        SetTemDec = setTemDec;
    }

    public int getTemUn() {
        return TemUn;
    }

    public void setTemUn(int temUn) {
        TemUn = temUn;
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

    /**
     * Example: Pow 1, AllErr 0, Wmod 2, SetTemInt 50, SetTemDec 0, TemUn 0, host "h", name "n",
     * WstpSv 3, WstpH 4 gives [1,0,2,50,0,0,,"h","n,3,4"], with an empty slot after TemUn.
     */
    public String toStatesJson(){
        /**
         * [Pow,AllErr,Wmod,SetTemInt,SetTemDec,TemUn,,"host","name,WstpSv,WstpH"]
         */
        return new StringBuilder().append("[").append(getPow()).append(",")
                .append(getAllErr()).append(",").append(getWmod()).append(",")
                .append(getSetTemInt()).append(",").append(getSetTemDec()).append(",")
                .append(getTemUn()).append(",,")
                .append("\"").append(getHost()).append("\"")
                .append(",").append("\"").append(getName()).append(",")
                .append(getWstpSv()).append(",").append(getWstpH()).append("\"]").toString();
    }

    /**
     * Example: SetTemInt 50, SetTemDec 5 and mac "ab" give
     * {"opt":["SetTemInt","SetTemDec"],"p":[50,5],"t":"cmd","sub":"ab"}.
     */
    public String toSendJson(String mac){
        /**
         *{
         *     "opt":["SetTemInt","SetTemDec"],"p":[SetTemInt,SetTemDec],
         *     "t":"cmd","sub":"<mac>"
         * }
         */
        return new StringBuilder().append("{").append("\"opt\":[\"SetTemInt\",\"SetTemDec\"],")
                .append("\"p\":[").append(getSetTemInt()).append(",").append(getSetTemDec()).append("],")
                .append("\"t\":\"cmd\",").append("\"sub\":\"").append(mac).append("\"}").toString();
    }

    /**
     * The p value is whatever Pow holds when this is called, so the command sends the current Pow
     * field and not a fixed off code.
     */
    public String toSendTurnOffJson(String mac){
        return new StringBuilder().append("{").append("\"opt\":[\"Pow\"],")
                .append("\"p\":[").append(getPow()).append("],")
                .append("\"t\":\"cmd\",").append("\"sub\":\"").append(mac).append("\"}").toString();
    }
}
