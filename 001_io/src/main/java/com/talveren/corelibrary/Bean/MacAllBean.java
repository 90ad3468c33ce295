/*
 * Pairs a device address with a sub-address in a Serializable bean.
 */
package com.talveren.corelibrary.Bean;

import java.io.Serializable;

public class MacAllBean implements Serializable {
    private String mac;
    private String subMac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSubMac() {
        return subMac;
    }

    public void setSubMac(String subMac) {
        this.subMac = subMac;
    }
}
