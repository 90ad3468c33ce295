/*
 * Holds one air-conditioner's state and turns it into two text forms: toStatesJson gives a
 * positional array for status queries, and toSendJson builds a control command. Both are built by
 * string concatenation from the getters.
 */
package com.talveren_11001;

public class StateBean {

    /**
     * 状态参数设定
     */
    private int TemUn;//0表示摄氏度，1表示华氏度
    private int SetTem;//摄氏度取值范围是：16~30；华氏度取值范围是：61~86
    private int TemRec;
    private int Pow;//0表示关闭，1表示打开
    private int Mod;//0表示自动，1表示制冷，2表示除湿，3表示通风，4表示制热，5表示节能

    /**
     * host and name appear only in the status array, never in the control command.
     */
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

    /**
     * 查询状态返回json
     * @return json
     */
    public String toStatesJson(){
        // Order is Pow, Mod, TemUn, SetTem, TemRec, host, name; e.g. on, cool, Celsius, 24, 0 with
        // host "h" and name "n" gives [1,1,0,24,0,"h","n"]. A null host or name is written as the
        // text "null" inside quotes.
        return  "[" +
                getPow() +
                "," + getMod() +
                "," + getTemUn() +
                "," + getSetTem() +
                "," + getTemRec() +
                ",\"" + getHost() +
                "\",\"" + getName() + "\"" + "]";
    }

    /**
     * 控制设备的json
     * @return json
     */
    public String toSendJson(){
        String json = "";
        // Only Pow == 0 takes this branch, which adds SwhSlp, SlpMod and Emod, all as 0; any other
        // Pow value sends Emod as 0 alone. Mod is sent in neither branch.
        if (getPow() == 0){
            json = "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\",\"Emod\"],\"p\":[" +
                    getTemUn() +
                    "," + getSetTem() +
                    "," + getTemRec() +
                    "," + getPow() + ",0,0,0" + "]" +
                    ",\"t\":\"cmd\"}";
        }else {
            // Example: TemUn 0, SetTem 24, TemRec 0, Pow 1 gives
            // {"opt":["TemUn","SetTem","TemRec","Pow","Emod"],"p":[0,24,0,1,0],"t":"cmd"}.
            json = "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"Emod\"],\"p\":[" +
                    getTemUn() +
                    "," + getSetTem() +
                    "," + getTemRec() +
                    "," + getPow() + ",0" + "]" +//此处没有加SwhSlp,SlpMod
                    ",\"t\":\"cmd\"}";
        }
        return json;
    }
}
