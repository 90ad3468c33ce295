/*
 * Declares the callbacks a sub-device scan screen exposes: scan and loading state, a jump to
 * location settings, connection and key-dispatch results, and refreshed device lists.
 * ScanGatewaySubDevActivity implements it and passes itself to the pairer it creates.
 */
package io.gree.activity.device.devicecfg.catalogcfg;

import com.talveren.lib.bean.SubDevBean;
import com.ralbevik.ble.gatt.BleScanResult;

import java.util.List;

public interface GatewaySubDevView {
    void stopScan();

    void stopRote();

    void dialogMiss();

    void showLoading();

    void toGPSSetting();

    void onBleTimingScanFinish();

    void onDeviceConnect(boolean isConnected, String mid, String mac, String errorMsg);

    void onBleCubePrivateKeyDispatchFinish(boolean isSuccess, String mac,
                                           String mid, byte[] privateKey, String errMsg);

    void onPrivateKeyDispatchFinish(boolean isSuccess, String mac, String mid, BleScanResult scanResult, String errMsg);

    void notifyDataSetChanged(List<SubDevBean> scanResultList);


}
