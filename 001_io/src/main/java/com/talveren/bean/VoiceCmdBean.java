/*
 * A read-only voice command entry of four strings.
 */
package com.talveren.bean;

/**
 * 插件的语音口令: 口令 key, 发给设备的 opt/p (JSON 数组文本), 成功时的回复 msg
 */
public class VoiceCmdBean {
    private String key;
    /**
     * opt and p stay raw strings that the caller must parse; nothing here checks that they are
     * valid.
     */
    private String opt;
    private String p;
    private String msg;

    public String getKey() {
        return key;
    }

    public String getOpt() {
        return opt;
    }

    public String getP() {
        return p;
    }

    public String getMsg() {
        return msg;
    }
}
