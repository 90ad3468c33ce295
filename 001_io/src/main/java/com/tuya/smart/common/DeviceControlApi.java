/*
 * Declares operations to send a command or status query to one device, send a batch command to a
 * group, and stop.
 */
package com.tuya.smart.common;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface DeviceControlApi {
    void sendCommand(String devId, String data, IResultCallback cb);
    void queryStatus(String devId, String data, IResultCallback cb);
    void sendBatchCommand(String groupId, List<DeviceBean> list, IResultCallback cb);

    void stop();
}
