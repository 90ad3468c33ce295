package io.gree.activity.device.blecfg.callback;

import com.ralbevik.ble.gatt.BleScanResult;

/**
 * Ble 扫描回调接口
 */
public interface BleScanCallback {

    /**
     * 蓝牙横扫结果回调接口
     *
     * @param scanResult 扫描结果
     */
    void onBleScanUpdate(BleScanResult scanResult);

    /**
     * Ble私钥分发完毕方法
     *
     * @param isCompleted 是否完成
     * @param mainMac     MainMac
     * @param mid         Device MID
     * @param privateKey  PrivateKey
     */
    void onPrivateKeyDispatchFinish(boolean isCompleted, String mainMac, String mid, byte[] privateKey, String pmac);

    /**
     * Ble 设备连接结果回调
     */
    void onDeviceConnect(boolean isConnected, String mainMac, String mid, String pmac);

    /**
     * Ble 定时扫描超时
     */
    void onBleTimingScanFinish();

}
