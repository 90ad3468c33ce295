/*
 * Holds one pending-configuration flag, false until set, with no synchronization around it.
 */
package com.talveren.helper;

/**
 * 设备配网状态: 有待完成的配网时, 登录后回到添加设备页
 */
public class ConfigManager {

    private boolean configPending;

    public boolean isConfigPending() {
        return configPending;
    }

    public void setConfigPending(boolean configPending) {
        this.configPending = configPending;
    }
}
