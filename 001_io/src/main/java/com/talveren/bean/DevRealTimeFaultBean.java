/*
 * Adds a mac string and a list of DataInfoBean to BaseBean's r and msg; the list starts empty, not
 * null.
 */
package com.talveren.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备的实时报警信息
 */
public class DevRealTimeFaultBean extends BaseBean {
    private String mac;
    private List<DataInfoBean> infoBeans = new ArrayList<>();

    public String getMac() {
        return mac;
    }

    public List<DataInfoBean> getInfoBeans() {
        return infoBeans;
    }
}
