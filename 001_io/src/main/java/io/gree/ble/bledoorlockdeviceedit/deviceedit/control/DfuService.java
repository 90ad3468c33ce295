package io.gree.ble.bledoorlockdeviceedit.deviceedit.control;

/**
 * 蓝牙 DFU 升级服务 (FirmwareUpdater 持有, 未调用其成员)
 */
public class DfuService {
}
