/*
 * opt and p are separate lists, and nothing here checks that they have the same length.
 */
package com.talveren.bean;

import java.util.ArrayList;

/**
 * 插件页面返回的翻译值：选项 opt 和对应的值 p
 */
public class TranalateValueBean {
    private ArrayList<String> opt;
    private ArrayList<Integer> p;

    public ArrayList<String> getOpt() {
        return opt;
    }

    public ArrayList<Integer> getP() {
        return p;
    }
}
