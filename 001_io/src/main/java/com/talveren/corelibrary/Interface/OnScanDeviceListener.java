/*
 * Receives the results of a device scan: a map of found devices, a token failure, or a scan error.
 */
package com.talveren.corelibrary.Interface;

import com.talveren.corelibrary.Bean.DeviceBean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 扫描设备回调.
 *
 */

public interface OnScanDeviceListener {
    /**
     * 扫描回调接口
     *
     */

     void OnScanDevice(ConcurrentHashMap<String, DeviceBean> sortDevices);

    void OnTokenFailed();

    void OnScanDeviceError();

}
