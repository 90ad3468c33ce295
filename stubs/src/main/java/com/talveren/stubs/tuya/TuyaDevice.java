package com.talveren.stubs.tuya;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for one Tuya device that was just reset and waits to be paired (see {@link TuyaDevices}):
 * a Wi-Fi device that joins the router whose name and password it is given (EZ mode), a ZigBee
 * gateway on a cable (wired mode), or a ZigBee sub-device that joins through a gateway.
 */
public class TuyaDevice {
    final String id;
    final String name;
    final String category;
    /** the router a Wi-Fi device is in reach of; null for a wired gateway or a sub-device */
    final String routerSsid;
    final String routerPassword;
    final List<TuyaDevice> subs = new CopyOnWriteArrayList<>();
    private volatile boolean active;

    private TuyaDevice(String id, String name, String category, String routerSsid, String routerPassword) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
    }

    /** a Wi-Fi device near the router ssid, whose password is password */
    public static TuyaDevice wifi(String id, String name, String category, String ssid, String password) {
        return new TuyaDevice(id, name, category, ssid, password);
    }

    /** a ZigBee gateway on the LAN cable, or (added to a gateway with {@link #reset}) a sub-device */
    public static TuyaDevice zigBee(String id, String name, String category) {
        return new TuyaDevice(id, name, category, null, null);
    }

    /** a sub-device reset near this gateway: it joins once the gateway's network is open */
    public TuyaDevice reset(TuyaDevice sub) {
        subs.add(sub);
        return this;
    }

    /** paired: registered with the cloud, as a device of a home or as a gateway's sub-device */
    public boolean isActive() {
        return active;
    }

    void activated() {
        active = true;
    }
}
