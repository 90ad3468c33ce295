/*
 * opt and p start as empty lists and are filled in step, so opt at index i names the field whose
 * value is p at index i. t is fixed to "cmd" and has no accessor.
 */
package com.talveren.lib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用控制命令 (t = cmd)：opt 为字段名，p 为对应的值
 */
public class CmdJsonCommonBean<T> {
    private List<String> opt = new ArrayList<>();
    private List<T> p = new ArrayList<>();
    private String t = "cmd";

    public List<String> getOpt() {
        return opt;
    }

    public void setOpt(List<String> opt) {
        this.opt = opt;
    }

    public List<T> getP() {
        return p;
    }

    public void setP(List<T> p) {
        this.p = p;
    }
}
