/*
 * Holds a parsed bind reply; only mac and key can be read, while t and r are filled solely by
 * reflective parsing, since no setter or constructor assigns them.
 */
package com.talveren.corelibrary.Bean;

/**
 * 绑定结果 (t = bindok)，key 为设备通信密钥
 */
public class BindDeviceResultBean {
    private String t;
    private String mac;
    private int r;
    private String key;

    public String getMac() {
        return mac;
    }

    public String getKey() {
        return key;
    }
}
