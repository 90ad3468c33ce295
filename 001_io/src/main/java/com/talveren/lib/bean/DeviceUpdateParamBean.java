package com.talveren.lib.bean;

/**
 * 固件升级命令 (t 为升级类型)：mac 为目标（或板子编号），各类型的固件地址放在对应字段
 */
public class DeviceUpdateParamBean {
    private String t;
    private String mac;
    private String ver;
    private String induptype;
    private String outduptype;
    private String upgradecmd;

    public DeviceUpdateParamBean(String t) {
        this.t = t;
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
}
