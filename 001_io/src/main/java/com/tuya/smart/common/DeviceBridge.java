/*
 * Declares the calls a device bridge offers: reading a device's status, checking support, listing
 * types, sending data-point commands and passing events on.
 */
package com.tuya.smart.common;

import com.alibaba.fastjson.JSONObject;

public interface DeviceBridge {
    String getDeviceStatus(String devId);

    boolean isSupported(String code, int version, int status);

    String[] getSupportedTypes();

    void sendCommand(String devId, int dps, JSONObject data);

    void notifyEvent(String deviceBody, String eventCode, String eventProperty);
}
