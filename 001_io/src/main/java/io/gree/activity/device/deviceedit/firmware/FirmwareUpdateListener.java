/*
 * Callbacks for a firmware update: failure, success, a UI refresh with an int, and a network
 * connection exception.
 */
package io.gree.activity.device.deviceedit.firmware;

public interface FirmwareUpdateListener {
    void onFailed(String firmwareCode, String firmwareName);

    void onUpdatedSuccess(String firmwareCode, String firmwareName);

    void onUpdateUI(int i, String firmwareCode, String firmwareName);

    void netConnectExp();
}
