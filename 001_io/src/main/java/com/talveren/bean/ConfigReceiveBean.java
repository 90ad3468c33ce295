/*
 * Carries only the t string, with a getter and a setter.
 */
package com.talveren.bean;

/**
 * The device's reply to the AP-mode Wi-Fi settings; any reply means the settings arrived.
 */
public class ConfigReceiveBean {
    private String t;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }
}
