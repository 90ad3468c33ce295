/*
 * Callback contract for a device search, with separate methods for a found device with data or
 * extra info, a state change or deletion, a batch of scan results, and a connection.
 */
package com.tuya.smart.common;

import com.inuker.bluetooth.library.c.d_2;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.List;

public interface SearchDeviceCallback {
    void onDeviceFound(SearchDeviceBean device, String data);

    void onDeviceFoundWithInfo(SearchDeviceBean device,String data,String extra);

    void onDeviceStateChanged(SearchDeviceBean device, boolean isDelete);

    void onScanResults(List<d_2> results);

    void onDeviceConnected(SearchDeviceBean device, boolean reconnect);
}
