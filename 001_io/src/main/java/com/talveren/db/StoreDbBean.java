/*
 * Row bean for the db_store table, mapped with afinal annotations. Each row is one string key and
 * value scoped to a device mac, with id as the key column.
 */
package com.talveren.db;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 插件存储项: 每个设备(mac)的键值
 */
@Table(name ="db_store")
public class StoreDbBean {

    @Id(column = "id")
    private int id;

    /**
     * Nothing here makes a mac and key pair unique, so any duplicates are up to callers.
     */
    private String mac;

    private String key;

    private String value;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
