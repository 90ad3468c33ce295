/*
 * Searches over BLE for one device by MAC address and reports through SearchCallback whether it
 * was seen as bound, seen as not bound, or not seen within ten seconds. startSearch stores the
 * target and the callback, then startScan registers a DeviceScanListener with the shared
 * BleScanner and posts a SearchTimeoutTask on a main-looper Handler. For cube and lock models, the
 * listener reads the bound state from the advertisement record. A match on the target MAC, or the
 * timeout, reports to the callback and then calls stopSearch, which removes the listener,
 * schedules the scan stop and cancels the pending timeout.
 */
package io.gree.activity.device.control.blesearch;

import android.os.Handler;
import android.os.Looper;

import com.talveren.lib.util.Logger;
import com.talveren.util.BlePermissionHelper;
import com.ralbevik.ble.gatt.BleScanResult;
import com.ralbevik.ble.gatt.BleScanner;

import io.gree.activity.device.control.callback.SearchCallback;
import io.gree.ble.device.DeviceStatusFrame;
import io.gree.ble.doorlocklayer.LockStatusFrame;

public class BleDeviceSearcher {

    String logTag;

    private BleScanner bleManager;
    private BleScanner.ScanResultListener scanCallback;//对应的扫描后的回调，这里是要收集回调参数
    private SearchTimeoutTask timeoutTask;//对应的搜素超时的Task
    private Handler handler;

    /**
     * True only between a successful scan start and stopSearch; stopSearch does nothing while it
     * is false.
     */
    private boolean scanning;
    private SearchCallback callback;
    private String targetDeviceId;

    public BleDeviceSearcher() {
        logTag = BleDeviceSearcher.class.getSimpleName();
        bleManager = BleScanner.getInstance();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 通过扫描的方式搜索设备
     *
     * @param deviceId  蓝牙设备的mac，用来匹配设备的
     * @param listener  扫描结果后的回调
     * @return 是否启动扫描成功
     */
    public boolean startSearch(String deviceId, SearchCallback listener) {
        targetDeviceId = deviceId;
        callback = listener;

        // The timeout is fixed at 10000 ms, and callers cannot change it.
        return startScan(10000);
    }

    /**
     * 启动蓝牙扫描
     *
     * @return startScan 启动结果
     */
    private boolean startScan(int timeoutMs) {

        boolean startScan = false;

        // A non-null scanCallback means an earlier search still holds the listener, so this start
        // is refused and returns false without touching the running scan.
        if (scanCallback != null) {

            startScan = false;
            Logger.info(logTag, "bleScanCallback 为空，请先添加监听");

        } else {

            scanCallback = new DeviceScanListener();
            // The listener is registered under logTag, the same key that removeScanCallback uses
            // later to unregister it.
            bleManager.addScanCallback(logTag, scanCallback);
            startScan = bleManager.startScan();

            // If the scan fails to start, the listener is removed and scanCallback is cleared, so
            // a later startSearch can try again.
            if (startScan) {

                scanning = true;
                timeoutTask = new SearchTimeoutTask();
                // Posted on the main looper, so the timeout task runs on the main thread after
                // timeoutMs unless stopSearch removes it first.
                handler.postDelayed(timeoutTask, timeoutMs);
            } else {
                bleManager.removeScanCallback(logTag);
                scanCallback = null;
            }
        }

        return startScan;
    }

    /**
     * 停止搜索，这里是完全停止了搜索的
     */
    public void stopSearch() {

        // Guarded by scanning, so a second call, or a call after a failed start, does nothing.
        if (scanning) {

            scanning = false;

            bleManager.removeScanCallback(logTag);
            bleManager.scheduleStopScan();

            // Cancelling the posted timeout keeps a finished search from later reporting
            // onSearchFailed.
            handler.removeCallbacks(timeoutTask);

            // Clearing scanCallback lets the next startSearch pass the check in startScan.
            scanCallback = null;
            timeoutTask = null;
        }
    }

    /**
     * Splits the name on underscores and returns the second part only when there are exactly four
     * parts, else an empty string; for example GR-Cube_80201_X_Y gives 80201, while A_B_C gives an
     * empty string. A null name throws, so callers check for null first.
     */
    public String parseModel(String iOSDeviceName) {

        String model = "";

        String[] split = iOSDeviceName.split("_");
        if (split.length == 4) {
            model = split[1];
        }

        return model;
    }

    //scan回调
    private class DeviceScanListener implements BleScanner.ScanResultListener {

        @Override
        public void onScanResult2(BleScanResult result) {

            String deviceName = result.getName();
            String deviceMac = result.getAddress();

            // Names that are null or yield no model are dropped before any frame parsing.
            if (deviceName == null || parseModel(deviceName).isEmpty())
                return;

            String model = parseModel(deviceName);

            if (model == null || model.isEmpty()) {
                return;
            }

            // Stays false for models that neither have the cube prefix nor count as lock models,
            // so a matching MAC of such a device is reported as not bound.
            boolean boundState = false;

            //数据帧解析，判断是否绑定
            if (deviceName.startsWith("GR-Cube_80201_")) {

                // For names with the cube prefix, the raw scan record is parsed and its connected
                // flag is used as the bound state.
                DeviceStatusFrame deviceStatusFrame = new DeviceStatusFrame(result.getScanRecord());

                boundState = deviceStatusFrame.isConnected();

            } else if (BlePermissionHelper.isLockedModel(model)) {

                LockStatusFrame lockStatusFrame = new LockStatusFrame(result.getScanRecord());
                // For lock models, the locked flag of the parsed record is used as the bound
                // state.
                boundState = lockStatusFrame.isLocked();
            }

            // Results from any other address fall through both branches, so scanning goes on until
            // a match or the timeout.
            if (!boundState && deviceMac.equals(targetDeviceId)) {

                Logger.info(logTag, "搜索到，没有绑定了");

                // A matching but unbound device is reported as a failure with an empty message,
                // the same call the timeout makes.
                BleDeviceSearcher.this.callback.onSearchFailed("");
                stopSearch();

            } else if (boundState && deviceMac.equals(targetDeviceId)) {

                Logger.info(logTag, "搜索到，绑定了");

                // A bound match hands the full scan result, record included, to onDeviceFound.
                BleDeviceSearcher.this.callback.onDeviceFound(result);
                stopSearch();
            }
        }
    }

    //超时任务
    private class SearchTimeoutTask implements Runnable {
        @Override
        public void run() {

            Logger.info(logTag, "10s搜索不到");
            // Runs when stopSearch has not removed it in time; it reports failure with an empty
            // message and then stops the scan.
            BleDeviceSearcher.this.callback.onSearchFailed("");
            stopSearch();
        }
    }

}
