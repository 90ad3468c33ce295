/*
 * Holds one device's state in ten fields and turns it into the two JSON strings airView needs. One
 * is a positional array for state reports, and the other is a command object for the device.
 * Setters store any value unchecked.
 */
package com.talveren_828100;

public class stateBean {
    private int Pow;//  0/1
    private int PM2P5;
    private int mode;// 模式
    private int wspd;// 风速
    private int light;// 灯光
    private int wipm25;// 室内PM2.5
    private int wopm25; // 室外PM2.5
    /**
     * airView treats both 0 and 224 as no error.
     */
    private int errstate;//ERR
    private String host;
    private String name;


    public int getPow() { return Pow; }

    public void setPow(int pow) { Pow = pow; }

    public int getPM2P5() { return PM2P5; }

    public void setPM2P5(int pm2p5) { PM2P5 = pm2p5; }

    public int getmode() { return mode; }

    public void setmode(int mode) { this.mode = mode; }

    public int getwspd() { return wspd; }

    public void setwspd(int wspd) { this.wspd = wspd; }

    public int getlight() { return light; }

    public void setlight(int light) { this.light = light; }

    public int getwipm25() { return wipm25; }

    public void setwipm25(int wipm25) { this.wipm25 = wipm25; }

    public int getwopm25() { return wopm25; }

    public void setwopm25(int wopm25) { this.wopm25 = wopm25; }

    public int geterrstate() { return errstate; }

    public void seterrstate(int errstate) { this.errstate = errstate; }

    public String getHost() { return host; }

    public void setHost(String host) { this.host = host; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    /**
     * Element order matches the indexes airView reads when parsing, so this output parses back
     * into the same fields. Example: Pow 1, PM2P5 0, mode 2, wspd 3, light 1, wipm25 40, wopm25
     * 80, errstate 0, host h, name n gives [1,0,2,3,1,40,80,0,"h","n"].
     */
    public String toStatesJson() {
        return "["+getPow() + "," + getPM2P5()+ "," + getmode()+ "," + getwspd()+ ","+ getlight()+ ","+ getwipm25() + ","+ getwopm25()+ ","+geterrstate()  +",\""+getHost()  +"\",\""+getName() +"\"]";
    }

    /**
     * Sends only Pow and PM2P5, paired by position in opt and p. For example, Pow 0 and PM2P5 1
     * give {"opt":["Pow","PM2P5"],"p":[0,1],"t":"cmd"}.
     */
    public String toSendJson() {
        return "{\"opt\":[\"Pow\",\"PM2P5\"],\"p\":[" + getPow() + "," + getPM2P5() + "],\"t\":\"cmd\"}";
    }
}
