/*
 * Four string fields read through getters only; cmdjson and dat are kept as raw text, so any
 * parsing happens wherever they are read.
 */
package com.talveren.bean;

/**
 * 旧格式场景里的一条命令 (服务器保存的 json)
 */
public class CmdServerBean {
    private String mac;
    private String cmdjson;
    private String dat;
    private String remark;

    public String getMac() {
        return mac;
    }

    public String getCmdjson() {
        return cmdjson;
    }

    public String getDat() {
        return dat;
    }

    public String getRemark() {
        return remark;
    }
}
