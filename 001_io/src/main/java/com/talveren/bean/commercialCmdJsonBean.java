/*
 * A mutable command for a sub device, settable field by field.
 */
package com.talveren.bean;

import java.util.List;

/**
 * A command to a commercial unit's sub device: type t, field names opt, values p, sub mac.
 */
public class commercialCmdJsonBean {
    private String t;
    /**
     * No check keeps opt and p the same length; callers pair them by index.
     */
    private List<String> opt;
    /**
     * Holds strings, unlike the Integer list in cmdJsonBean, so numbers must be turned into text
     * before they are set.
     */
    private List<String> p;
    private String sub;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public List<String> getOpt() {
        return opt;
    }

    public void setOpt(List<String> opt) {
        this.opt = opt;
    }

    public List<String> getP() {
        return p;
    }

    public void setP(List<String> p) {
        this.p = p;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }
}
