/*
 * One timer task: the key and cmd strings plus the dat list, through getters only; all are null
 * until filled.
 */
package com.talveren.bean;

import java.util.List;

public class CloudTimerTaskBean {
    private String key;
    private String cmd;
    private List<String> dat;

    public String getKey() {
        return key;
    }

    public String getCmd() {
        return cmd;
    }

    public List<String> getDat() {
        return dat;
    }
}
