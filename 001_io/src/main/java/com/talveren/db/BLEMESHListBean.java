/*
 * Row bean for the db_ble_mesh table, mapped through afinal's sqlite annotations, with id as the
 * key column. It holds mac, blehash, bleSig, devName and devAdr for one mesh device, behind plain
 * getters and setters that check nothing.
 */
package com.talveren.db;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 蓝牙mesh设备项
 */
@Table(name ="db_ble_mesh")
public class BLEMESHListBean {

    /**
     * The id column marks the row; every other field is stored exactly as its setter received it.
     */
    @Id(column = "id")
    private int id;

    private String mac;

    private int blehash;

    private String bleSig;

    /**
     * devName is an int, not a String, so only a numeric value fits here.
     */
    private int devName;

    private String devAdr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getBlehash() {
        return blehash;
    }

    public void setBlehash(int blehash) {
        this.blehash = blehash;
    }

    public String getBleSig() {
        return bleSig;
    }

    public void setBleSig(String bleSig) {
        this.bleSig = bleSig;
    }

    public int getDevName() {
        return devName;
    }

    public void setDevName(int devName) {
        this.devName = devName;
    }

    public String getDevAdr() {
        return devAdr;
    }

    public void setDevAdr(String devAdr) {
        this.devAdr = devAdr;
    }
}
