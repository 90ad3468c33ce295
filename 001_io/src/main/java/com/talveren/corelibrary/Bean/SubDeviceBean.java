/*
 * Describes one sub-device by home id, mac, mid, model, name and an integer lock value; it has no
 * token fields and no logic beyond getters and setters.
 */
package com.talveren.corelibrary.Bean;

public class SubDeviceBean {
    /**
     * lock is an int rather than a boolean, so values other than 0 and 1 are stored as given.
     */
    private int lock;
    private int homeId;
    private String mac;
    private String mid;
    private String model;
    private String name;

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
