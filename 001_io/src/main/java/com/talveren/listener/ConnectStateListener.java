package com.talveren.listener;

/**
 * Wi-Fi 连接状态回调
 */
public interface ConnectStateListener {

    void onConnected();

    void onDisconnected();
}
