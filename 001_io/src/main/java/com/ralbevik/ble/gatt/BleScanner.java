/*
 * Runs one shared Bluetooth LE scan for the app and passes each sighting to every listener
 * registered under a string key. The single instance from getInstance needs a Context from
 * initialize before it can scan. The constructor picks the API 21 ScanCallback or the older
 * LeScanCallback depending on the platform version. startScan starts the system scan only when
 * listeners exist and none is running, and scheduleStopScan stops it once every listener is
 * removed, keeping each scan open for at least 6 s. A broadcast receiver forwards adapter power
 * changes to one ScanStateListener and re-reads the adapter when Bluetooth turns back on.
 */
package com.ralbevik.ble.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.talveren.lib.util.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BleScanner {
    private static final String TAG = BleScanner.class.getSimpleName();
    /**
     * Created by the first getInstance call and shared after that.
     */
    public static BleScanner instance;
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner leScanner;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a system scan is believed to be running. startScan and scheduleStopScan check it
     * so they neither start a second scan nor stop an idle one.
     */
    private boolean isScanning = false;

    private ScanStateListener stateListener;
    private BluetoothStateReceiver stateReceiver;
    /**
     * Time of the last real scan start, in milliseconds. It drives the 60 s restart in startScan
     * and the 6 s minimum in scheduleStopScan.
     */
    private long lastScanStartTime;

    /**
     * Listeners keyed by strings the callers choose. Reusing a key replaces the earlier listener,
     * and scanning continues while any listener remains.
     */
    private final ConcurrentHashMap<String, ScanResultListener> scanCallbacks = new ConcurrentHashMap<>();

    // Device scan callback.
    private ScanCallback scanCallback;
    private BluetoothAdapter.LeScanCallback leScanCallback;

    private BleScanner() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    // With no listeners, the result is dropped before any object is built.
                    if (scanCallbacks.size() == 0) return;
                    BluetoothDevice device = result.getDevice();
                    // Addresses are passed on in plain lower case, e.g. AA:BB:CC:DD:EE:FF becomes
                    // aabbccddeeff.
                    String address = MacAddressUtils.toPlainLowerCase(device.getAddress());
                    final BleScanResult bleScanResult = new BleScanResult(address
                            , device.getName()
                            , result.getRssi()
                            , result.getScanRecord().getBytes()
                            , device);
                    // Iterating a ConcurrentHashMap key set tolerates listeners being added or
                    // removed at the same time; containsKey skips keys removed after the iteration
                    // started.
                    for (String key : scanCallbacks.keySet()) {
                        if (scanCallbacks.containsKey(key)) {
                            scanCallbacks.get(key).onScanResult2(bleScanResult);
                        }
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    // Batched results go only to the superclass and reach no listener.
                    super.onBatchScanResults(results);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    Logger.error(TAG, "扫描返回错误 errorCode: " + errorCode);
                    super.onScanFailed(errorCode);
                }
            };
        } else {
            leScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] bytes) {
                    if (scanCallbacks.size() == 0) return;
                    String address = MacAddressUtils.toPlainLowerCase(bluetoothDevice.getAddress());
                    final BleScanResult bleScanResult = new BleScanResult(
                            address,
                            bluetoothDevice.getName(),
                            rssi, bytes);
                    for (String key : scanCallbacks.keySet()) {
                        if (scanCallbacks.containsKey(key)) {
                            scanCallbacks.get(key).onScanResult2(bleScanResult);
                        }
                    }
                }
            };
        }
    }

    public static BleScanner getInstance() {
        if (instance == null) {
            instance = new BleScanner();
        }
        return instance;
    }

    /**
     * 使用任何功能都需要初始化
     */
    public void initialize(Context context) {
        this.context = context;
        initAdapter();
    }

    /////////////////////添加扫描回调//////////////////////////////////////////////////////////////

    /**
     * 添加扫描结果回调
     */
    public void addScanCallback(String key, ScanResultListener bleScanCallback) {
        // A null listener is ignored. Adding a listener does not start a scan; startScan must
        // still be called.
        if (bleScanCallback == null) {
            Logger.info(TAG, "bleScanCallback 传入为空");
            return;
        }
        scanCallbacks.put(key, bleScanCallback);
        Logger.info(TAG, "addBleScanCallback " + key + "size" + scanCallbacks.size());
    }

    /**
     * Removing a listener does not stop the scan; call scheduleStopScan after the last one is
     * gone.
     */
    public void removeScanCallback(String key) {
        if (key == null) {
            Logger.info(TAG, "传入参数为空");
        } else {
            Logger.info(TAG, "removeBleScanCallback key==" + key + "size" + scanCallbacks.size());
            scanCallbacks.remove(key);
        }
    }

    /**
     * Needs initialize first, because the receiver is registered on context. The receiver is
     * registered only once; later calls just replace the listener.
     */
    public void setStateListener(ScanStateListener stateListener) {
        if (stateListener == null) {
            Logger.info(TAG, "传入参数不正确");
        } else {
            if (stateReceiver == null) {
                stateReceiver = new BluetoothStateReceiver();
                context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            }
            this.stateListener = stateListener;
        }
    }

    /**
     * 注销掉廣播接收機
     */
    public void unregisterStateReceiver() {
        // Clears the listener together with the receiver, so setStateListener must be called again
        // to receive state changes.
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateListener = null;
            stateReceiver = null;
        }
    }

    public void enableBluetooth() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.enable();
        }
    }

    /**
     * 开启设备扫描
     */
    public boolean startScan() {
        // Needs initialize and a powered-on adapter; otherwise it returns false and clears
        // isScanning.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Logger.error(TAG, "Bluetooth is NOT switched on");
            isScanning = false;
            return false;
        }

        if (leScanner == null) {
            Logger.error(TAG, "打开ble扫描失败，扫描器为空");
            return false;
        }

        // A real scan starts only when none is running and a listener is registered, so callers
        // must add their callback before calling startScan.
        if (!scanCallbacks.isEmpty() && !isScanning) {
            Logger.warn(TAG, "打开ble扫描 isScanning" + isScanning);
            startLeScan();
            lastScanStartTime = System.currentTimeMillis();
            // Returns whether the system accepted the scan. On API 21+ that is true whenever
            // startLeScan returns without throwing.
            return isScanning;
        } else {
            Logger.warn(TAG, "已经有扫描在底层进行，不用重复添加，添加回调即可");
            //如果超過1分鐘還在掃描的話再關閉一次，開啟
            if (isScanning && (System.currentTimeMillis() - lastScanStartTime) > 60 * 1000) {
                // Stopping clears isScanning, so the recursive startScan takes the first branch
                // and restarts the scan with a new lastScanStartTime. This happens only while a
                // listener is still registered.
                stopScan();
                startScan();
                Logger.warn(TAG, "不允许长时间扫描，1分钟强制重新打开扫描一次");
            }
        }

        // Also reached when no listener is registered and nothing was started; here true means no
        // error, not that a scan is running.
        return true;
    }

    private void startLeScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Null filters report every advertising device. Failures arrive through onScanFailed,
            // not through a return value.
            leScanner.startScan(null, buildScanSettings(), scanCallback);
            isScanning = true;
        } else {
            // The legacy API reports success directly, so isScanning takes its result.
            isScanning = bluetoothAdapter.startLeScan(leScanCallback);
        }
    }

    /**
     * Stops the scan only when no listeners remain, and never sooner than 6 s after it started.
     * Example: with the scan started at t=0 and this called at t=2000 ms, the stop is posted with
     * a 4000 ms delay and both conditions are checked again then; called at t=7000 ms, it stops at
     * once.
     */
    public void scheduleStopScan() {
        long shutDownDelay = 6 * 1000;
        long currentTime = System.currentTimeMillis();
        if (scanCallbacks.size() == 0 && currentTime - lastScanStartTime <= shutDownDelay) {
            Logger.warn(TAG, "开关扫描间隔小于6s 延时关闭" + (shutDownDelay - (currentTime - lastScanStartTime)) + "size:" + scanCallbacks.size());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //在stopDelay时间后若没有回调则关闭蓝牙搜索
                    if (scanCallbacks.size() == 0 && isScanning) {
                        stopScan();
                        Logger.warn(TAG, "停止成功，时间差<6s size" + scanCallbacks.size());
                    } else {
                        Logger.warn(TAG, "停止失败，还有其他callback，请主动删除删除相关回调 size" + scanCallbacks.size());
                    }
                }
            }, shutDownDelay - (currentTime - lastScanStartTime));

        } else if (scanCallbacks.size() == 0 && currentTime - lastScanStartTime > shutDownDelay && isScanning) {
            stopScan();
            Logger.warn(TAG, "直接停止成功，时间差>6s" + (currentTime - lastScanStartTime));
        } else {
            // Listeners remain, so the scan keeps running.
            Logger.warn(TAG, "停止失败，还有其他callback，请主动删除删除相关回调 size" + scanCallbacks.size());
        }

    }

    /**
     * 停止设备扫描
     */
    private void stopScan() {
        // With the adapter off, only the flag is cleared; no system stop call is made.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Logger.error(TAG, "Bluetooth is NOT switched on");
            isScanning = false;
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The scanner is fetched again from the adapter before stopping, replacing the cached
            // one.
            leScanner = bluetoothAdapter.getBluetoothLeScanner();
            leScanner.stopScan(scanCallback);
        } else {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        isScanning = false;
        Logger.warn(TAG, "停止ble扫描 isScanning" + isScanning);
    }

    /**
     * 获取蓝牙适配器和Ble扫描器
     */
    private void initAdapter() {
        // Called from initialize and again when Bluetooth turns on, to pick up the scanner once
        // the adapter powers back on. Below API 21, leScanner stays null.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            leScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
    }

    public boolean isBleSupported() {
        return (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
    }

    /**
     * 检查是否支持蓝牙
     */
    public boolean isBluetoothAvailable() {
        // Uses the default adapter rather than the one from initialize, so it works before
        // initialize has run.
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    @TargetApi(21)
    private ScanSettings buildScanSettings() {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        // Low-latency mode favours fast discovery. On API 23+, every matching advertisement is
        // reported, not only the first.
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        }
        return builder.build();
    }

    public interface ScanStateListener {
        void onStateChanged(int state);
    }

    public interface ScanResultListener {
        void onScanResult2(BleScanResult result);
    }

    //蓝牙状态广播监听
    private class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // A missing extra yields ERROR, which matches no branch and is ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);

                if (state == BluetoothAdapter.STATE_TURNING_ON) {
                    //蓝牙正打开
                    if (stateListener != null) {
                        stateListener.onStateChanged(BluetoothAdapter.STATE_TURNING_ON);
                    }
                } else if (state == BluetoothAdapter.STATE_ON) {
                    //蓝牙已打开
                    if (stateListener != null) {
                        stateListener.onStateChanged(BluetoothAdapter.STATE_ON);
                        // Runs only while a stateListener is set, because it sits inside that
                        // check.
                        initAdapter();
                    }
                } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                    //蓝牙正关闭
                    if (stateListener != null) {
                        stateListener.onStateChanged(BluetoothAdapter.STATE_TURNING_OFF);
                    }
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    //蓝牙已关闭
                    if (stateListener != null) {
                        stateListener.onStateChanged(BluetoothAdapter.STATE_OFF);
                    }
                }
            }
        }
    }
}
