/*
 * Plain holder for one device's state, filled positionally by acView from pushed JSON and edited
 * by its tap handlers. toStatesJson writes all seven fields back as a JSON array, while toSendJson
 * writes only Dwet and Pow as a command object.
 */
package com.talveren_13801;

public class stateBean {
    private int Pow ;
    private  int Dmod ;
    private int Dwet ;
    private  String host ;
    private  String name ;
    private int AllErr     ;
    private int TemSen ;

    public int getPow() {
        return Pow;
    }

    public void setPow(int pow) {
        Pow = pow;
    }

    public int getDmod() {
        return Dmod;
    }

    public void setDmod(int dmod) {
        Dmod = dmod;
    }

    public int getDwet() {
        return Dwet;
    }

    public void setDwet(int dwet) {
        Dwet = dwet;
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

    public int getAllErr() {
        return AllErr;
    }

    public void setAllErr(int allErr) {
        AllErr = allErr;
    }

    public int getTemSen() {
        return TemSen;
    }

    public void setTemSen(int temSen) {
        TemSen = temSen;
    }

    /**
     * Writes fields in the same order praseJsonToEntity reads them; host and name are
     * written as quoted json strings.
     */
    public String toStatesJson(){
        return "["+getPow()+","+getDmod()+","+getDwet()+","+quote(getHost())+","+quote(getName())+","+getAllErr()+","+getTemSen()+"]" ;
    }

    /**
     * Backslashes are escaped before quotes, so the backslashes added for quotes are not doubled.
     * A null value becomes the bare JSON literal null.
     */
    private static String quote(String s){
        if (s == null) return "null";
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
    /**
     * Dwet 7 and Pow 1 give {"opt":["Dwet","Pow"],"p":[7,1],"t":"cmd"}; each value in p follows
     * the order of the names in opt.
     */
    public String toSendJson(){
        return "{"+"\"opt\":[\"Dwet\",\"Pow\"],\"p\":["+getDwet()+","+getPow()+"],"+"\"t\":\"cmd\"}" ;
    }
}
