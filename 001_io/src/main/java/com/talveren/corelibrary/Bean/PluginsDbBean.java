/*
 * Holds one plugin row: mid and version identify the plugin, two icon paths and two JSON strings
 * hold its assets, and id is the row key. Every field except id has a getter and setter. id has
 * neither, so only reflective database mapping reads or writes it.
 */
package com.talveren.corelibrary.Bean;

/**
 * 插件信息(config.xml的device), 存于数据库
 */
public class PluginsDbBean {
    private int id;//数据库主键
    private String mid;
    private String version;
    private String iconpath;
    private String iconpath2;
    /**
     * statueJson and statueJson2 are kept as plain strings; nothing here parses or checks them.
     */
    private String statueJson;
    private String statueJson2;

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

    public String getIconpath() {
        return iconpath;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    public String getIconpath2() {
        return iconpath2;
    }

    public void setIconpath2(String iconpath2) {
        this.iconpath2 = iconpath2;
    }

    public String getStatueJson() {
        return statueJson;
    }

    public void setStatueJson(String statueJson) {
        this.statueJson = statueJson;
    }

    public String getStatueJson2() {
        return statueJson2;
    }

    public void setStatueJson2(String statueJson2) {
        this.statueJson2 = statueJson2;
    }
}
