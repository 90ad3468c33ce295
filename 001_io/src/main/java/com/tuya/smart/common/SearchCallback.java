/*
 * Listener for a device search, notified when it starts, for each found SearchDeviceBean, and when
 * it stops.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public interface SearchCallback {
    void onStart();

    void onDeviceFound(SearchDeviceBean bluetoothDevice);

    void onStop();
}
