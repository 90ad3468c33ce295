/*
 * Read-only reply holding result code r, type t and mac; no setter exists, so reflective parsing
 * is what fills them.
 */
package com.talveren.corelibrary.Bean;

/**
 * 配网结果
 */
public class ConfigResultBean {
    private int r;
    private String t;
    private String mac;

    public int getR() {
        return r;
    }

    public String getT() {
        return t;
    }

    public String getMac() {
        return mac;
    }
}
