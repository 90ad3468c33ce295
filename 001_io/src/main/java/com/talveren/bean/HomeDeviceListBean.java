/*
 * Wraps the device entries of a home on top of BaseBean; devs is null until filled, not an empty
 * list.
 */
package com.talveren.bean;

import java.util.List;

public class HomeDeviceListBean extends BaseBean {
    private List<HomeDeviceBean> devs;

    public List<HomeDeviceBean> getDevs() {
        return devs;
    }
}
