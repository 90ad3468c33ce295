/*
 * Holds one device entry of a home as nine string fields. Eight of them have a plain getter and
 * setter, so callers can build or edit the entry field by field.
 */
package com.talveren.bean;

public class HomeDeviceBean {
    /**
     * None of the setters check their input, so null or empty strings are stored exactly as given.
     */
    private String mac;
    private String pmac;
    private String name;
    private String mid;
    private String key;
    private String catalog;
    private String brand;
    private String vender;
    /**
     * authorize has no setter, so code outside this class cannot change it. It stays null unless
     * filled by reflection, and readers must handle null.
     */
    private String authorize;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPmac() {
        return pmac;
    }

    public void setPmac(String pmac) {
        this.pmac = pmac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    public String getAuthorize() {
        return authorize;
    }
}
