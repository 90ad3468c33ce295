/*
 * Holds one device's state: power, speed, an error/status code, host and name. It serializes that
 * state two ways. toStatesJson writes a positional array of all the fields, while toSendJson
 * writes a command object carrying only power and speed. setWspd clamps speed into
 * MIN_WSPD..MAX_WSPD, and every other setter stores its value unchanged.
 */
package com.talveren_828500;

public class StateBean {

    static final int POW_ON = 0X01;
    static final int POW_OFF = 0X00;

    static final int MIN_WSPD = 1;
    static final int MAX_WSPD = 8;
    static final int DEFAULT_WSPD = 5;

    /**
     * These codes are distinct single bits (0x04, 0x08, 0x10), so each one can be tested
     * separately with a bitwise AND on estate.
     */
    static final int LIFT_THE_TANK = 0X04; // 取水
    static final int DRY_ERROR = 0X08; // 干烧
    static final int LACK_OF_WATER_ERROR = 0X10; // 缺少水


    /**
     * 1:on 0:off
     */
    private int pow;


    private int wspd = DEFAULT_WSPD;

    private int estate;

    private String host;
    private String name;

    public int getPow() {
        return pow;
    }

    public void setPow(int pow) {
        this.pow = pow;
    }

    public int getWspd() {
        return wspd;
    }

    public void setWspd(int wspd) {
        // Out-of-range input is clamped rather than rejected: 0 becomes 1 and 9 becomes 8.
        if (wspd < MIN_WSPD) {
            wspd = MIN_WSPD;
        } else if (wspd > MAX_WSPD) {
            wspd = MAX_WSPD;
        }
        this.wspd = wspd;
    }

    public int getEstate() {
        return estate;
    }

    public void setEstate(int estate) {
        this.estate = estate;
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

    public String toStatesJson() {
        // The order is pow, wspd, estate, an empty slot, then the quoted host and name; pow 1,
        // wspd 5, estate 0 starts as [1,5,0,,"…
        return "[" +
                pow +
                "," + wspd +
                "," + estate +
                ",,\"" + host + '\"' +
                ",\"" + name + "\"" +
                ']';
    }

    public String toSendJson() {
        // The entries of p match the order of opt: pow 1 with wspd 3 gives
        // {"opt":["Pow","wspd"],"p":[1,3],"t":"cmd"}.
        return "{\"opt\":[\"Pow\",\"wspd\"],\"p\":[" + pow + "," + wspd + "],\"t\":\"cmd\"}";
    }
}
