/*
 * All three lists start empty and have no setters, so callers fill them through the getters. Every
 * device listed in mac gets the same opt and p pairs.
 */
package com.talveren.lib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时到点时执行的命令：对 mac 中的设备设置 opt 字段为 p
 */
public class TimerCommadInfoBean<T> {
    private List<String> mac = new ArrayList<>();
    private List<String> opt = new ArrayList<>();
    private List<T> p = new ArrayList<>();

    public List<String> getMac() {
        return mac;
    }

    public List<String> getOpt() {
        return opt;
    }

    public List<T> getP() {
        return p;
    }
}
