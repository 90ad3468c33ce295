/*
 * Listener for found search devices, with three notifications: the device alone, with a name, or
 * with an address and name.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public interface SearchDeviceListener {

    void onDeviceFound(SearchDeviceBean device);

    void onDeviceFoundWithName(SearchDeviceBean device, String name);

    void onDeviceFoundWithInfo(SearchDeviceBean device, String addr, String name);
}
