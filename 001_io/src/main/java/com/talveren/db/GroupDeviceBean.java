/*
 * Row bean for the db_group_device table, mapped with afinal annotations. It holds one group's
 * name and its device count, keyed by id.
 */
package com.talveren.db;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 设备分组: 组名和组内设备数
 */
@Table(name ="db_group_device")
public class GroupDeviceBean {

    @Id(column = "id")
    private int id;

    private String groupname;

    /**
     * Stored as given; nothing here keeps it in step with a real list of devices.
     */
    private int devicecount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getDevicecount() {
        return devicecount;
    }

    public void setDevicecount(int devicecount) {
        this.devicecount = devicecount;
    }
}
