/*
 * Callbacks for a Bluetooth scan: each new result, the end of a timed scan, and the outcome of a
 * connection attempt.
 */
package io.gree.activity.device.devicecfg.cubecfg.callback;

import com.ralbevik.ble.gatt.BleScanResult;

public interface BleScanListener
{
    void onBleScanUpdate(BleScanResult bleScanResult);

    void onBleTimingScanFinish();

    void onDeviceConnect(boolean success, String modelId, String macAddress, String errorMsg);
}
