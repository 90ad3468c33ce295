/*
 * Calls from the card to the host: sending commands, reporting states and the device's host.
 */
package com.talveren.pluginsinerface;

/** 宿主实现: 插件卡片发命令, 更新状态
 */
public interface OnPluginIndexListener {

    String sendJsonToDevice(String mac, String json, boolean isNeedLong);

    void updateStates(String mac, String json);

    void updateDeviceServer(String mac, String host);

    Object customer(String mac, int code, Object obj);
}
