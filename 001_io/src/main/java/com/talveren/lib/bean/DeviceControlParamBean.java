/*
 * Uses the same index pairing of opt and p as CmdJsonCommonBean, plus a sub field. With no list
 * setters, the lists are filled through their getters.
 */
package com.talveren.lib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制命令 (t = cmd)：opt 为字段名，p 为对应的值，sub 为子设备 mac
 */
public class DeviceControlParamBean<T> {
    private List<String> opt = new ArrayList<>();
    private List<T> p = new ArrayList<>();
    private String t = "cmd";
    private String sub;

    public List<String> getOpt() {
        return opt;
    }

    public List<T> getP() {
        return p;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }
}
