/*
 * Looks up one device of the current home by its mac address.
 */
package com.talveren.device;

import com.talveren.bean.HomeDeviceBean;

/**
 * 按mac查找当前家庭的设备
 */
public interface MacDeviceFinder {

    HomeDeviceBean findDeviceByMac(String mac);

}
