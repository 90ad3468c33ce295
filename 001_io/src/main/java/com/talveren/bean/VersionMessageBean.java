/*
 * Version info on top of BaseBean: an int version plus des and url strings, all read-only.
 */
package com.talveren.bean;

public class VersionMessageBean extends BaseBean {
    private int version;
    private String des;
    private String url;

    public int getVersion() {
        return version;
    }

    public String getDes() {
        return des;
    }

    public String getUrl() {
        return url;
    }
}
