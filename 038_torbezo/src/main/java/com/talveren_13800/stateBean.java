/*
 * Holds the device state that acView parses and edits, and turns it into the two JSON strings
 * acView sends to the host and device.
 */
package com.talveren_13800;

public class stateBean {
    private int Pow;
    private int Dmod;
    private int Dwet;
    private String host;
    private String name;
    private int AllErr;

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

    public String toStatesJson()
    {
        // Writes fields in the order praseJsonToEntity reads them, so [1,2,50,"h","n",0]
        // round-trips; a null host or name becomes the quoted text null.
        return "["+getPow()+","+getDmod()+","+getDwet()+",\""+getHost()+"\",\""+getName()+"\","+getAllErr()+"]";
    }

    public String toSendJson() {
        // Carries only Dwet and Pow, paired by position with opt: Dwet 50 and Pow 1 give
        // "p":[50,1].
        return "{\"opt\":[\"Dwet\",\"Pow\"],\"p\":[" + getDwet() + "," + getPow() + "],\"t\":\"cmd\"}";
    }

}
