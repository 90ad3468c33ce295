/*
 * Tracks firmware update state per mac and drives one upgrade. Status is ensured, read and cleared
 * by mac, startUpgrade takes a status bean, and stopUpgrade takes no argument.
 */
package com.talveren.firmware;

import com.talveren.bean.FirmwareUpdateStatusBean;
import io.gree.activity.device.deviceedit.firmware.FirmwareUpdateListener;

/**
 * 固件升级: 升级状态, 版本查询, 开始和停止升级
 */
public interface FirmwareUpdateController {

    void ensureStatus(String mac);

    FirmwareUpdateStatusBean getStatus(String mac);

    void clearFirmwareUpdateStatus(String mac);

    void startUpgrade(FirmwareUpdateStatusBean bean);

    void stopUpgrade();

    void setEditCallback(FirmwareUpdateListener editCallback);

    void clearEditCallback();

}
