/*
 * A read-only command with string names and integer values.
 */
package com.talveren.bean;

import java.util.List;

/**
 * A device command: type t, field names opt and their values p at the same positions.
 */
public class cmdJsonBean {
    private String t;
    /**
     * Nothing checks that opt and p are the same length; callers pair them by index and must check
     * both sizes.
     */
    private List<String> opt;
    private List<Integer> p;

    public String getT() {
        return t;
    }

    public List<String> getOpt() {
        return opt;
    }

    public List<Integer> getP() {
        return p;
    }
}
