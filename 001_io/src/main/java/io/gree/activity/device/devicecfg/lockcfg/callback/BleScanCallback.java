/*
 * Listener for BLE scan progress, each scan update, and whether dispatching a private key
 * succeeded.
 */
package io.gree.activity.device.devicecfg.lockcfg.callback;

import com.ralbevik.ble.gatt.BleScanResult;

public interface BleScanCallback {

    void onBleTimingScanFinish();

    void onBleScanUpdate(BleScanResult scanResult);

    // 派发私钥成功或失败
    void onDispatchPrivateKeySuccess(byte[] secret);

    void onDispatchPrivateKeyFail(String msg);

}
