/*
 * Fetches device and group lists through result callbacks. getInstance builds a new manager on
 * every call. Both fetch methods return without calling their callback, so neither a result nor an
 * error ever arrives.
 */
package com.tuya.smart.common;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import java.util.List;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class DeviceGroupListManager {

    public static DeviceGroupListManager getInstance() {
        return new DeviceGroupListManager();
    }

    public void getDeviceList(ITuyaResultCallback<List<DeviceRespBean>> p0) {
    }

    public void getGroupList(ITuyaResultCallback<List<GroupRespBean>> p0) {
    }
}
