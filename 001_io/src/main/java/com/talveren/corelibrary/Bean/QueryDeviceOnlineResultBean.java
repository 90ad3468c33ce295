/*
 * Response holder for an online query, with public fields, that splits devices into an online list
 * and an offline list.
 */
package com.talveren.corelibrary.Bean;

import java.util.List;

public class QueryDeviceOnlineResultBean {
    public int r;
    public String msg;
    /**
     * Each online entry carries a mac, a svr and a ctime string, while offline entries are bare
     * strings.
     */
    public List<OnlineMac> online;
    public List<String> offline;

    public static class OnlineMac {
        public String mac;
        public String svr;
        public String ctime;
    }
}
