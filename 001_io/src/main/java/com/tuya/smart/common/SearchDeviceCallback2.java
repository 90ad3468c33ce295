/*
 * Callback for found mesh search devices, given either bare or with an address and name.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public interface SearchDeviceCallback2 {
    void onDeviceFound(SearchDeviceBean device);

    void onDeviceFoundWithInfo(SearchDeviceBean device, String addr, String name);
}
