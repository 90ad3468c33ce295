/*
 * Read-only record of one operation: mac, subMac, opt, p and t, all filled by reflective parsing
 * because no setter or constructor assigns them.
 */
package com.talveren.corelibrary.Bean;

public class OptionBean {
    private String mac;
    private String subMac;
    private String opt;
    private String p;
    private String t;

    public String getMac() {
        return mac;
    }

    public String getSubMac() {
        return subMac;
    }

    public String getOpt() {
        return opt;
    }

    public String getP() {
        return p;
    }

    public String getT() {
        return t;
    }
}
