/*
 * Finds cube devices over BLE that have no connection yet, and opens a connection to the one the
 * caller picks, reporting progress through a BleScanListener. startScan or startScanWithTimeout
 * registers a ScanResultListener with the shared scanner and arms a timeout on the main thread.
 * Matching advertisements go to onBleScanUpdate. The caller then passes the chosen result to
 * setScanResult and calls connectDevice, and connection state changes come back through
 * BleConnectListener as onDeviceConnect. stopScan and the timeout task share the scanning flag,
 * scanCallback and timeoutTask, and both reset all three so that a new scan can start.
 */
package io.gree.activity.device.devicecfg.cubecfg.keydispatch;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talveren.ewpesmart.R;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.ralbevik.ble.connection.BleConnection;
import com.ralbevik.ble.gatt.BleScanResult;
import io.gree.activity.device.devicecfg.cubecfg.callback.BleScanListener;
import io.gree.ble.device.BleEventDispatcher;
import io.gree.ble.device.DeviceStatusFrame;
import io.gree.ble.device.PacketCodec;

public class BleScanner {

    private static final String tag = BleScanner.class.getSimpleName();

    /**
     * Timeout tasks are posted to the main looper, so stopScan must cancel them through this same
     * handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final BleScanListener callback;
    private final Context context;

    private final com.ralbevik.ble.gatt.BleScanner scanner;
    private BleEventDispatcher bleConnector;
    /**
     * Registered only for the address of the current scanResult; setScanResult unregisters it and
     * replaces it whenever the selection changes.
     */
    private BleConnectListener connectListener;

    private ScanTimeoutTask timeoutTask;
    private ScanResultListener scanCallback;
    /**
     * Becomes true only after the scanner reports a successful start; while it is false, stopScan
     * and the timeout task do nothing.
     */
    private boolean scanning;
    private BleScanResult scanResult;

    private DeviceStatusFrame advParser;

    public BleScanner(BleScanListener callback, Context context) {
        this.callback = callback;
        this.context = context;
        scanner = com.ralbevik.ble.gatt.BleScanner.getInstance();
        bleConnector = BleEventDispatcher.getInstance();
    }

    /**
     * Only unregisters the connection listener for the selected address; nothing else is sent to
     * the device here.
     */
    public void disconnect() {
        if (scanResult != null) {
            String mac = scanResult.getAddress();
            bleConnector.removeListener(mac, connectListener);
        }
    }


    /**
     * The listener on the previous address is removed before a new one is added, so this object
     * has at most one BleConnectListener registered. A null result is only logged and keeps the
     * current selection.
     */
    public void setScanResult(BleScanResult result) {
        if (result == null) {
            Logger.info(tag, "传入的BleScanResult对象为空");
        } else {
            if (scanResult != null) {
                String mac = scanResult.getAddress();
                bleConnector.removeListener(mac, connectListener);
            }
            String mac = result.getAddress();
            connectListener = new BleConnectListener();
            bleConnector.addListener(mac, connectListener);
            advParser = new DeviceStatusFrame(result.getScanRecord());
            scanResult = result;
        }
    }

    public boolean startScan() {
        // Ten seconds, in the milliseconds that postDelayed expects.
        int scanDuration = 10 * 1000;
        return startScanWithTimeout(scanDuration);
    }


    public boolean startScanWithTimeout(int timeout) {
        boolean success = false;
        // A non-null scanCallback marks a scan in progress, so a second call returns false and
        // leaves the running scan as it is.
        if (scanCallback != null) {
            Logger.info(tag, "已经有扫描正在进行，请不要重复启动");
        } else {
            Logger.info(tag, "开启扫描");
            scanCallback = new ScanResultListener();
            scanner.addScanCallback(tag, scanCallback);
            success = scanner.startScan();
            if (success) {
                scanning = true;
                timeoutTask = new ScanTimeoutTask();
                handler.postDelayed(timeoutTask, timeout);
            } else {
                // On a failed start the callback is unregistered and cleared, so the next call is
                // not rejected as a duplicate.
                scanner.removeScanCallback(tag);
                scanCallback = null;
            }
        }
        return success;
    }

    public void stopScan() {
        if (scanning) {
            Logger.info(tag, "关闭扫描");
            scanning = false;
            Logger.info(tag, "移除监听" + tag);
            scanner.removeScanCallback(tag);
            scanner.scheduleStopScan();
            // Cancelling the pending task keeps onBleTimingScanFinish from firing after a manual
            // stop.
            handler.removeCallbacks(timeoutTask);
            scanCallback = null;
            timeoutTask = null;
        }
    }

    public boolean isScanning() {
        return scanning;
    }


    /**
     * Returns the segment after the first underscore; for example, "GR-Cube_80201_xx" splits into
     * "GR-Cube", "80201", "xx" and yields "80201".
     */
    public String parseProductId(BleScanResult result) {
        return result.getName().split("_")[1];
    }


    /**
     * setScanResult must have been called first, because scanResult is dereferenced directly. The
     * MAC has its colons removed and is decoded as hex, e.g. "AA:BB:CC:DD:EE:FF" becomes six
     * bytes. The default key derived from those bytes is set for the address before connect is
     * called.
     */
    public void connectDevice() {
        String mac = scanResult.getAddress();
        parseProductId(scanResult);
        byte[] macCode = HexUtil.decodeHex(mac.replace(":", ""));
        Logger.info(tag, "开始连接设备");
        bleConnector.setSecret3(mac, PacketCodec.getDefaultKey(macCode));
        bleConnector.connect(mac);
    }


    /**
     * Same cleanup as stopScan, but it also notifies onBleTimingScanFinish; the scanning check
     * keeps it silent when stopScan has already run.
     */
    private class ScanTimeoutTask implements Runnable {

        @Override
        public void run() {
            if (scanning) {
                Logger.info(tag, "移除监听" + tag);
                scanner.removeScanCallback(tag);
                scanner.scheduleStopScan();
                callback.onBleTimingScanFinish();
                scanCallback = null;
                timeoutTask = null;
                scanning = false;
            }
        }

    }

    private class ScanResultListener implements com.ralbevik.ble.gatt.BleScanner.ScanResultListener {

        @Override
        public void onScanResult2(BleScanResult result) {
            String name = result.getName();
            // Only names with this prefix are considered, and DeviceStatusFrame parses the raw
            // scan record to tell whether the device already has a connection.
            if (name != null && name.startsWith("GR-Cube_80201_")) {
                byte[] record = result.getScanRecord();
                DeviceStatusFrame adv = new DeviceStatusFrame(record);
                if (!adv.isConnected()) {//无连接
                    //忘记设备
                    BleEventDispatcher.getInstance().forgetDevice(result.getAddress());
                    callback.onBleScanUpdate(result);
                }
            }
        }

    }

    private class BleConnectListener implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String deviceMac, int newState) {
            // The product id comes from the selected scanResult, not from deviceMac.
            String productId = parseProductId(scanResult);
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                Logger.info(tag, "蓝牙连接状态变化-->" + deviceMac + "，已连接");
                callback.onDeviceConnect(true, deviceMac, productId, "");
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                Logger.info(tag, "蓝牙连接状态变化-->" + deviceMac + "，已断开");
                // A disconnect is reported as a failure with a localized message; STATE_CONNECTING
                // is only logged.
                callback.onDeviceConnect(false, deviceMac, productId, context.getString(R.string.GR_AddDevice_Config_Failure));
            } else if (newState == BluetoothGatt.STATE_CONNECTING) {
                Logger.info(tag, "蓝牙连接状态变化-->" + deviceMac + "，连接中");
            }
        }

        @Override
        public void onDataWritten(String deviceMac, byte[] data) {
            Logger.info(tag, "蓝牙连接数据变化-->" + deviceMac + "，数据发送成功");
        }

        @Override
        public void onDataReceived(String deviceMac, byte[] data) {
            Logger.info(tag, "收到来自\"" + deviceMac + "\"的数据");
        }

    }


}
