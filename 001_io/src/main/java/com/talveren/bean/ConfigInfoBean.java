/*
 * Mutable holder with a getter and a setter for each of ssid, psw and host; nothing is checked, so
 * null or empty values pass through unchanged.
 */
package com.talveren.bean;

/**
 * The Wi-Fi settings sent to a device in AP mode: router name, password and the server it reports to.
 */
public class ConfigInfoBean {
    private String ssid;
    private String psw;
    private String host;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
