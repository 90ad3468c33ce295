package com.talveren.lib.bean;

/**
 * 插件更新信息
 */
public class UpdataPluginBean {
    private String mid;
    private String version;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
