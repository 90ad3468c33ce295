/*
 * The firmware url comes in through the constructor. Every other field, including mac and the
 * per-type fields, is set afterward and stays null if not set. t is fixed and has no setter.
 */
package com.talveren.lib.bean;

/**
 * 固件升级命令 (t = upgrade)：url 为固件地址，mac 为目标（或板子编号），各类型的固件地址放在对应字段
 */
public class DeviceUpdateParamBean {
    private String t = "upgrade";
    private String mac;
    private String ver;
    private String induptype;
    private String outduptype;
    private String upgradecmd;
    private String url;

    public DeviceUpdateParamBean(String url) {
        this.url = url;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setInduptype(String induptype) {
        this.induptype = induptype;
    }

    public void setOutduptype(String outduptype) {
        this.outduptype = outduptype;
    }

    public void setUpgradecmd(String upgradecmd) {
        this.upgradecmd = upgradecmd;
    }

    /**
     * Lets a caller replace the url given to the constructor.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
