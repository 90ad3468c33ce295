/*
 * Scans for BLE devices, binds one chosen scan result to a connection listener, and for lock
 * models runs a key exchange through the door-lock manager, reporting each step to the
 * BleScanCallback. startScan registers ScanCallback2 and arms ScanTimeoutTask on the main-thread
 * handler, and stopScan or the timeout undoes both. setScanResult must come before connect or
 * connectKeyDevice, because it picks the manager that will call ConnectionListener:
 * DoorLockBleManager for lock models, BleEventDispatcher for "80201". The listener then moves the
 * state field from 0 through 1, 2 and 3 and back to 0, and release unbinds it.
 */
package io.gree.activity.device.devicecfg.lockcfg.admin;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talveren.ewpesmart.R;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.util.BlePermissionHelper;
import com.ralbevik.ble.connection.BleConnection;
import com.ralbevik.ble.gatt.BleScanResult;
import com.ralbevik.ble.gatt.BleScanner;

import io.gree.activity.device.blecfg.callback.BleScanCallback;
import io.gree.ble.device.BleEventDispatcher;
import io.gree.ble.device.DeviceStatusFrame;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.LockStatusFrame;
import io.gree.ble.doorlocklayer.PacketCodec;

public class BleLockConfigurer {

    private final BleScanCallback callback;
    private final Context context;

    /**
     * The device chosen through setScanResult, null until then; every listener callback compares
     * its address against this one.
     */
    private BleScanResult scanResult;
    private final BleScanner scanner;


    /**
     * Non-null while a scan is registered; startScan uses it to refuse a second scan, and stopScan
     * and the timeout reset it.
     */
    private BleLockConfigurer.ScanCallback2 scanCallback;
    private BleLockConfigurer.ScanTimeoutTask scanTimeoutTask;

    // 私钥下发流程状态：0 空闲，1 已发送私钥查询，2 已收到私钥，3 已发送确认
    private int state = 0;

    /**
     * Kept because removal needs the same instance that was added for the current scanResult's
     * address.
     */
    private BleLockConfigurer.ConnectionListener connectionListener;
    private DoorLockBleManager doorLockManager = null;
    private BleEventDispatcher bleManager = null;
    /**
     * Built from the scan record only for model "80201"; isKeyReady reads it.
     */
    private DeviceStatusFrame keyHelper;
    /**
     * Built from the scan record only for lock models; isBound, isNotPaired and isReady read it.
     */
    private LockStatusFrame lockState;

    private boolean scanning;

    /**
     * Holds the key taken out in sendHandshake or parsed from the lock's reply; it is handed to
     * the callback when state 3 completes, and setSecret4 restores it when a handshake reply
     * arrives.
     */
    private byte[] privateKey;


    /**
     * Used only for the scan timeout, so removeCallbacks in stopScan targets exactly that task.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Also the key under which ScanCallback2 is added to and removed from the shared scanner.
     */
    private static final String LOG_TAG = BleLockConfigurer.class.getSimpleName();

    public BleLockConfigurer(BleScanCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        this.scanner = BleScanner.getInstance();
        doorLockManager = DoorLockBleManager.getInstance();
        bleManager = BleEventDispatcher.getInstance();
    }

    /**
     * 释放资源
     */
    public void release() {
        // 1) 停止扫描并调用相关函数，这些函数内部会移除 ScanCallback
        this.stopScan();

        // Nothing is bound unless setScanResult once received a non-null result; removal goes to
        // both managers because the listener may have been added to either one.
        if (scanResult != null) {
            doorLockManager.removeDeviceListener(scanResult.getAddress(), connectionListener);
            bleManager.removeListener(scanResult.getAddress(), connectionListener);
        }
    }


    // ==================================================================================================
    // 外部调用函数
    //=====================================================================================================

    /**
     * 设置预设的扫描结果
     */
    public void setScanResult(BleScanResult scanResult) {
        if (scanResult == null) {
            Logger.info(LOG_TAG, "传入的BleScanResult对象为空");
        } else {
            // 1. 如果已有预设的扫描结果，确保先解绑定
            if (null != this.scanResult) {
                String address = this.scanResult.getAddress();
                // Unbinding the old address first keeps the replaced listener from still getting
                // events for the previous device.
                doorLockManager.removeDeviceListener(address, connectionListener);
                bleManager.removeListener(address, connectionListener);
            }

            // 2. 为新的设备绑定收发监听器
            String address = scanResult.getAddress();
            String modelCode = getModelCode(scanResult);
            // The model code is the second '_' segment, so a name such as 'GR-Cube_80201_a_b'
            // yields "80201" and takes the else-if branch.
            if (BlePermissionHelper.isLockedModel(modelCode)) {
                connectionListener = new BleLockConfigurer.ConnectionListener();
                doorLockManager.addDeviceListener(address, connectionListener);

                lockState = new LockStatusFrame(scanResult.getScanRecord());
            } else if ("80201".equals(modelCode)) {
                connectionListener = new BleLockConfigurer.ConnectionListener();
                bleManager.addListener(address, connectionListener);

                keyHelper = new DeviceStatusFrame(scanResult.getScanRecord());
            }

            // Stored even when the model matched neither branch; in that case no listener is added
            // for it.
            this.scanResult = scanResult;
        }
    }


    /**
     * 开启扫描
     */
    public boolean startScan() {
        // The default timeout is 10 * 1000 = 10000 ms.
        return startScan(10 * 1000);
    }

    /**
     * 开始蓝牙扫描
     */
    public boolean startScan(int timeout) {
        boolean started;
        if (scanCallback != null) {
            Logger.info(LOG_TAG, "已经有扫描正在进行，请不要重复启动");
            started = false;
        } else  {
            scanCallback = new BleLockConfigurer.ScanCallback2();
            this.scanner.addScanCallback(LOG_TAG, scanCallback);
            // The callback is registered before the scan starts; if the start fails it is removed
            // again and scanCallback is cleared, so a later call is not refused.
            started = this.scanner.startScan();

            if (started) {
                scanning = true;
                scanTimeoutTask = new BleLockConfigurer.ScanTimeoutTask();
                // ScanTimeoutTask fires after timeout ms unless stopScan removes it first.
                handler.postDelayed(scanTimeoutTask, timeout);
            } else {
                this.scanner.removeScanCallback(LOG_TAG);
                scanCallback = null;
            }
        }
        return started;
    }

    public void stopScan() {
        // Guarded by scanning, so a second call, or a call after the timeout already ran, does
        // nothing.
        if (scanning) {
            scanning = false;
            this.scanner.removeScanCallback(LOG_TAG);
            this.scanner.scheduleStopScan();
            handler.removeCallbacks(scanTimeoutTask);

            scanCallback = null;
            scanTimeoutTask = null;
        }
    }

    /**
     * 获取扫描状态
     * */
    public boolean isScanning() {
        return scanning;
    }


    /**
     * 是否已绑定
     */
    public boolean isBound() {
        // Requires a lock-model scan result set through setScanResult, because only then is
        // lockState built.
        return this.lockState.isLocked();
    }

    public boolean isKeyReady() {
        // Requires a scan result with model "80201", the only case in which keyHelper is built.
        return this.keyHelper.isConnected();
    }

    /**
     * 是否已绑定
     */
    public boolean isNotPaired() {
        return this.lockState.getLevel() != 2;
    }

    /**
     * 是否已进入主页
     */
    public boolean isReady() {
        return this.lockState.getLevel() == 6;
    }

    /**
     * Unlike parseModelCode it does not check the segment count, so the name needs at least one
     * '_' for split[1] to exist; 'a_b' gives 'b'.
     */
    public String getModelCode(BleScanResult scanResult) {
        String name = scanResult.getName();
        String[] split = name.split("_");

        return split[1];
    }

    /**
     * Returns "" for any name without exactly four segments; 'x_y_z' gives "", which ScanCallback2
     * treats as no match.
     */
    public String parseModelCode(String name) {
        String[] split = name.split("_");

        String modelCode = "";
        if (split.length == 4) {// 蓝牙广播名称是4段式，则进行modelCode解析；如果不是4段式则不予解析
            modelCode = split[1];// modelCode为第二段
        }

        return modelCode;
    }

    /**
     * 请求蓝牙进行连接并完成握手鉴权
     */
    public void connect() {
        // Requires setScanResult beforehand; the address with its colons removed is hex-decoded
        // into the MAC bytes.
        String address = scanResult.getAddress();
        String macAddress = address.replace(":", "");
        byte[] mac = HexUtil.decodeHex(macAddress);
        String modelCode = getModelCode(scanResult);

        Logger.info(LOG_TAG, "开始连接设备");
        // The MAC-derived secret is set before any traffic, so both the direct path below and the
        // later STATE_CONNECTED callback run with it.
        doorLockManager.setSecret4(address, PacketCodec.encrypt(mac));

        // When the link is already up, no state-change event will come, so the listener's
        // locked/unlocked branch is run here; otherwise the listener continues once connect
        // succeeds.
        if (doorLockManager.getConnectionState(address) == BluetoothProfile.STATE_CONNECTED) {
            LockStatusFrame lockState = new LockStatusFrame(scanResult.getScanRecord());
            if (lockState.isLocked()) {
                sendHandshake(address);
            } else {
                queryPrivateKey(address);
            }
        } else {
            doorLockManager.connect(address);
        }
    }

    public void connectKeyDevice() {
        String address = scanResult.getAddress();
        String modelCode = getModelCode(scanResult);
        String macAddress = address.replace(":", "");
        byte[] mac = HexUtil.decodeHex(macAddress);

        Logger.info(LOG_TAG, "开始连接设备");

        // Only model "80201" is connected, through BleEventDispatcher with a key derived from the
        // MAC; other models are ignored.
        if ("80201".equals(modelCode)) {
            bleManager.setSecret3(address, io.gree.ble.device.PacketCodec.getDefaultKey(mac));
            bleManager.connect(address);
        }
    }


    private void queryPrivateKey(String address) {
        byte[] queryData = PacketCodec.buildQueryFrame(HexUtil.decodeHex(address.replace(":", "")));
        Logger.info(LOG_TAG, "发送私钥查询命令");
        // state is set to 1 at once, before the delayed send, so the reply handled in
        // onDataReceived is matched against state 1.
        state = 1;
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted on a new main-looper Handler, separate from the field, so removeCallbacks in
        // stopScan does not touch it; the query goes out 500 ms later.
        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    doorLockManager.sendData(address, queryData);
                                }
                            },
                500
        );
    }

    private void sendHandshake(String address) {
        byte[] handshake = {(byte)0xaa, (byte)0xaa, (byte)0x03, (byte)0x47, (byte)0x6c};

        // 取出并清除已保存的密钥
        privateKey = doorLockManager.getSecret(address);
        doorLockManager.clearSecret(address);
        // 发送验证信息
        Handler handler = new Handler(Looper.getMainLooper());
        // The handshake frame is sent 1000 ms later on its own Handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doorLockManager.sendData(address, handshake);
            };
        }, 1000);
    }


    /**
     * One instance per bound device; its callbacks read and write the outer state and privateKey
     * fields.
     */
    private class ConnectionListener implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String address, int state) {
            if (state == BluetoothProfile.STATE_CONNECTED ) {
                Logger.info(LOG_TAG, "蓝牙连接状态变化-->" + address + "，已连接");
                String modelCode = getModelCode(scanResult);

                if (BlePermissionHelper.isLockedModel(modelCode)) {
                    LockStatusFrame lockState = new LockStatusFrame(scanResult.getScanRecord());
                    // Same branch as the direct path in connect: a locked record leads to the
                    // handshake, otherwise to a private key query.
                    if (lockState.isLocked()) {
                        sendHandshake(address);
                    } else {
                        queryPrivateKey(address);
                    }
                } else {
                    callback.onDeviceConnect(true, address, modelCode, "");
                }
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                Logger.info(LOG_TAG, "蓝牙连接状态变化-->" + address + "，已断开");
                String modelCode = getModelCode(scanResult);

                // A lock-model disconnect aborts the key flow: state returns to 0 and the dispatch
                // is reported as failed with the disconnect message.
                if (BlePermissionHelper.isLockedModel(modelCode)) {
                    BleLockConfigurer.this.state = 0;
                    callback.onPrivateKeyDispatchFinish(false, address, modelCode, null, context.getString(R.string.GR_Ble_Disconnected_Tips) );
                } else {
                    callback.onDeviceConnect(false, address, modelCode, context.getString(R.string.GR_AddDevice_Config_Failure));
                }
            } else if (state == BluetoothProfile.STATE_CONNECTING) {
                Logger.info(LOG_TAG, "蓝牙连接状态变化-->" + address + "，连接中");
            }
        }


        @Override
        public void onDataWritten(String address, byte[] data) {
            Logger.info(LOG_TAG, "蓝牙连接数据变化-->" + address + "，数据发送成功");
            // Writes for any address other than the bound device are ignored.
            if (null !=  scanResult && address.equals(scanResult.getAddress())) {
                // Only the write of the confirmation sent in state 3 reports success, handing over
                // privateKey, and then the flow returns to idle.
                if (state == 3) {
                    String modelCode = getModelCode(scanResult);
                    callback.onPrivateKeyDispatchFinish(true, address, modelCode, privateKey, null);
                    state = 0;
                }
            }
        }


        @Override
        public void onDataReceived(String address, byte[] data) {
            Logger.info(LOG_TAG, "收到来自\"" + address + "\"的数据");
            if (null !=  scanResult && address.equals(scanResult.getAddress())) {
                // State 1 means a query is outstanding, so this frame is taken as the private key
                // reply; null data ends the flow as a failure.
                if (state == 1) {
                    String modelCode = getModelCode(scanResult);
                    if (data == null) {
                        state = 0;
                        callback.onPrivateKeyDispatchFinish(false, address, modelCode, null, "" );
                    } else {
                        state = 2;
                        if (BlePermissionHelper.isLockedModel(modelCode)) {
                            privateKey = PacketCodec.payload(data);

                            doorLockManager.setSecret4(address, privateKey);
                            byte[] bytes = PacketCodec.header();
                            Logger.info(LOG_TAG, "向门锁确认我已收到私钥");

                            // state becomes 3 before sendData, so the onDataWritten caused by this
                            // write sees 3 and reports success.
                            state = 3;
                            doorLockManager.sendData(address, bytes);
                        }
                    }
                } else if (data != null && data.length > 4 && data[3] == (byte)0x47 && data[4] == (byte)0x6c) {

                    doorLockManager.setSecret4(address, privateKey);
                    queryPrivateKey(address);
                }
            }
        }

    }


    // ==================================================================================================
    // 内部类
    //=====================================================================================================
    private class ScanCallback2 implements BleScanner.ScanResultListener {
        @Override
        public void onScanResult2(BleScanResult scanResult) {
            String deviceName = scanResult.getName();

            // parseModelCode must be non-empty, so even 'GR-Cube_80201_' names need exactly four
            // '_' segments to pass.
            if (deviceName != null && !parseModelCode(deviceName).isEmpty()) {
                if (BlePermissionHelper.isLockedModel(parseModelCode(deviceName)) || deviceName.startsWith("GR-Cube_80201_")) {
                    if (deviceName.startsWith("GR-Cube_80201_")) {// 蓝牙钥匙，如果已连接上则不显示
                        DeviceStatusFrame keyHelper = new DeviceStatusFrame(scanResult.getScanRecord());
                        // A "80201" device whose record reports connected is not forwarded.
                        if (keyHelper.isConnected()) {
                            return;
                        }
                    }
                    // 移除连接内容
                    DoorLockManager doorLockManager = DoorLockManager.getInstance();
                    // Stored connection data for the address is dropped from both managers before
                    // the result is reported.
                    doorLockManager.removeDevice3(scanResult.getAddress());

                    BleEventDispatcher bleManager = BleEventDispatcher.getInstance();
                    bleManager.forgetDevice(scanResult.getAddress());

                    callback.onBleScanUpdate(scanResult);
                }
            }
        }
    }

    private class ScanTimeoutTask implements Runnable {
        @Override
        public void run() {
            // If stopScan already ran this does nothing; otherwise it stops the scan, notifies the
            // callback and resets the fields so startScan can run again.
            if (scanning) {
                scanner.removeScanCallback(LOG_TAG);
                scanner.scheduleStopScan();
                callback.onBleTimingScanFinish();

                scanCallback = null;
                scanTimeoutTask = null;
                scanning = false;
            }
        }
    }

}
