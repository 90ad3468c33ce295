/*
 * cols and dat are read in parallel, so index k of dat holds the value for cols[k]: with cols [a,
 * b] and dat [1, x], a is 1 and b is x.
 */
package com.talveren.corelibrary.Bean;

import java.util.List;

/**
 * 状态查询结果 (t = dat)：cols 为字段名，dat 为对应的值
 */
public class QueryStateResultBean {
    private String t;
    private String mac;
    private int r;
    private List<String> cols;
    private List<Object> dat;

    public String getMac() {
        return mac;
    }

    public List<String> getCols() {
        return cols;
    }

    public List<Object> getDat() {
        return dat;
    }
}
