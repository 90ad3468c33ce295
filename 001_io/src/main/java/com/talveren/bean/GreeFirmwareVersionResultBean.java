/*
 * Carries a firmware version result on top of BaseBean, with ver, url, des and forcedUpgrade; only
 * ver can be set from this class.
 */
package com.talveren.bean;

public class GreeFirmwareVersionResultBean extends BaseBean {
    private String ver;
    private String url;
    private String des;
    /**
     * An int rather than a boolean, so it reads 0 if never set.
     */
    private int forcedUpgrade;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getUrl() {
        return url;
    }

    public String getDes() {
        return des;
    }

    public int getForcedUpgrade() {
        return forcedUpgrade;
    }
}
