/*
 * Single-method listener that receives a mac string, an int device id and a HomeAdapterDeviceBean.
 */
package com.talveren.ui;

import com.talveren.bean.HomeAdapterDeviceBean;

public interface AdapterDeviceCallback {
    void onAdapterDeviceChanged(String mac, int devid, HomeAdapterDeviceBean bean);
}
