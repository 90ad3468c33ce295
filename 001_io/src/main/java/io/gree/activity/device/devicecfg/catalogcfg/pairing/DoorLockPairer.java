/*
 * Pairs a BLE door lock found by its address. Scanning, connecting and a dispatchProgress counter
 * drive the flow, and its timeouts run on a main-thread handler. On connect, a lock whose scan
 * record reports isLocked first gets a handshake, and once it answers, the same key query that an
 * unbound lock gets directly. A reply starting with "Dx" yields the private key, which is stored
 * and acknowledged, and the write callback for that acknowledgement reports success. A 100-second
 * connect timeout disconnects unless the key was acknowledged, and any disconnect resets progress
 * and reports failure.
 */
package io.gree.activity.device.devicecfg.catalogcfg.pairing;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talveren.ewpesmart.R;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.util.BlePermissionHelper;
import com.ralbevik.ble.connection.BleConnection;
import com.ralbevik.ble.gatt.BleScanResult;
import com.ralbevik.ble.gatt.BleScanner;
import io.gree.activity.device.devicecfg.catalogcfg.GatewaySubDevView;
import io.gree.ble.device.BleEventDispatcher;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.PacketCodec;
import io.gree.ble.doorlocklayer.LockStatusFrame;

public class DoorLockPairer extends SubDevScanPresenter {

    private static final String logTag = DoorLockPairer.class.getSimpleName();

    private final Handler mainHandler;

    private BleScanner scanManager;
    private DoorLockScanCallback scanCallback;
    private boolean scanning;
    private boolean scanTimedOut;
    /**
     * False from each connect until the private key is acknowledged; the connect timeout acts only
     * while it is false.
     */
    private boolean connecting;
    private String targetMac;
    /**
     * Ends a scan that found no match; a separate connect timeout covers a key exchange that never
     * finishes.
     */
    private DoorLockScanTimeoutTask scanTimeoutTask;
    private DoorLockConnectTimeoutTask connectTimeoutTask;

    private BleScanResult scanResult;
    private DoorLockBleCallback bleCallback;

    /**
     * Door-lock BLE manager used for connect, send, disconnect and the per-MAC secret.
     */
    private DoorLockBleManager keyStore;
    /**
     * Step: 0 idle or failed, 1 handshake sent to a lock reporting isLocked, 2 key query sent, 3
     * key parsed, 4 acknowledgement sent.
     */
    private int dispatchProgress;
    private String mid;
    /**
     * Holds the MAC-derived secret during the handshake, then the key from the lock's reply.
     */
    private byte[] privateKey;

    /**
     * Here the gateway address from the "pmac" extra goes only to the superclass.
     */
    public DoorLockPairer(GatewaySubDevView view, Context context, Intent intent) {
        super(view, context, intent.getStringExtra("pmac"));
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.dispatchProgress = 0;
        this.scanManager = BleScanner.getInstance();
        this.keyStore = DoorLockBleManager.getInstance();
    }

    /**
     * Moves the listener from the previously selected lock to result and takes mid from its name.
     * A null result is logged and ignored.
     */
    public void setScanResult(BleScanResult result) {
        if (result == null) {
            Logger.info(logTag, "传入的BleScanResult对象为空");
            return;
        }

        if (this.scanResult != null) {
            String mac = this.scanResult.getAddress();
            this.keyStore.removeDeviceListener(mac, this.bleCallback);
        }

        final String mac = result.getAddress();
        this.mid = this.parseMid(result.getName());
        this.bleCallback = new DoorLockBleCallback();
        this.keyStore.addDeviceListener(mac, this.bleCallback);

        this.scanResult = result;
        Logger.info(logTag,"设置BleScanResult " + "是否已经绑定 --- " + new LockStatusFrame(result.getScanRecord()).isLocked());
    }

    /**
     * Scans for the given address for at most 10000 ms and returns false if no scan could start.
     */
    public boolean startScanByMac(String targetMac) {
        this.targetMac = targetMac;
        return this.scanPage(10000);
    }

    /**
     * Same single-scan rule as the cube: a failed startScan clears scanCallback so a later retry
     * can start.
     */
    private boolean scanPage(int timeout) {
        if (this.scanCallback != null) {
            Logger.info(logTag, "已经有扫描正在进行，请不要重复启动");
            return false;
        }

        this.scanTimedOut = false;
        this.scanCallback = new DoorLockScanCallback();
        this.scanManager.addScanCallback(logTag, this.scanCallback);
        boolean result = this.scanManager.startScan();

        if (result) {
            this.activityRef.get().showLoading();
            Logger.info(logTag, "开始扫描");
            this.scanning = true;
            this.mainHandler.postDelayed((this.scanTimeoutTask = new DoorLockScanTimeoutTask()), timeout);
        } else {
            this.scanManager.removeScanCallback(logTag);
            this.scanCallback = null;
        }

        return result;
    }

    /**
     * Stops a running scan early and cancels its timeout. It does nothing when not scanning, and
     * unlike the timeout it does not notify the view.
     */
    public void stopScan3() {
        if (this.scanning) {
            Logger.info(logTag, "停止搜索");
            this.scanning = false;
            this.scanManager.removeScanCallback(logTag);
            this.scanManager.scheduleStopScan();
            this.mainHandler.removeCallbacks(this.scanTimeoutTask);

            this.scanCallback = null;
            this.scanTimeoutTask = null;
        }
    }

    /**
     * Same rule as the cube: exactly four underscore-separated parts give the second part,
     * otherwise an empty string. raw must not be null.
     */
    public String parseMid(String raw) {
        String[] parts = raw.split("_");
        return parts.length == 4 ? parts[1] : "";
    }

    /**
     * Called after connecting. The MAC-derived secret is set first, then a path is chosen only
     * while the connection state is 2. A lock whose scan record reports isLocked gets the
     * handshake; otherwise the key query is sent. In any other state nothing is sent.
     */
    public void requestPrivateKey() {
        final String mac = this.scanResult.getAddress();
        // The MAC is stripped of colons before hex decoding, as in sendKeyQuery.
        byte[] byteMac = HexUtil.decodeHex(mac.replace(":", ""));
        this.keyStore.setSecret4(mac, PacketCodec.encrypt(byteMac));

        if (this.keyStore.getConnectionState(mac) == 2) {
            if (new LockStatusFrame(this.scanResult.getScanRecord()).isLocked()) {
                this.sendHandshake(mac);
                Logger.info(logTag, "已绑定");
            } else {
                this.sendKeyQuery(mac);
                Logger.info(logTag, "没绑定");
            }
        }
    }

    /**
     * Keeps the current secret in privateKey and clears it from the manager before the handshake
     * goes out 500 ms later. A reply with 'G' and 'l' at bytes 3 and 4 restores the secret and
     * moves on to the key query.
     */
    private void sendHandshake(final String mac) {
        this.dispatchProgress = 1;
        this.privateKey = this.keyStore.getSecret(mac);
        this.keyStore.clearSecret(mac);

        Handler handler = new Handler(Looper.getMainLooper());
        final byte[] command = {(byte) 0xaa, (byte) 0xaa, (byte) 0x03, (byte) 'G', (byte) 'l'};

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyStore.sendData(mac, command);
            }
        }, 500);
    }

    /**
     * Progress becomes 2 at once rather than when the delayed send runs, so the key reply lands in
     * the step-2 branch of onDataReceived.
     */
    private void sendKeyQuery(final String mac) {
        byte[] byteMac = HexUtil.decodeHex(mac.replace(":", ""));
        final byte[] command = PacketCodec.buildQueryFrame(byteMac);
        Logger.info(logTag, "发送私钥查询命令");
        this.dispatchProgress = 2;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                keyStore.sendData(mac, command);
            }
        }, 500);
    }

    /**
     * Re-parses the stored scan record on each call, so scanResult must already be set.
     */
    public boolean isNotBound() {
        LockStatusFrame parser = new LockStatusFrame(this.scanResult.getScanRecord());
        return parser.getLevel() != 2;
    }

    /**
     * True only for status level 6; like isNotBound, it re-parses the scan record and needs
     * scanResult.
     */
    public boolean isPairingMode() {
        LockStatusFrame parser = new LockStatusFrame(this.scanResult.getScanRecord());
        return parser.getLevel() == 6;
    }

    /**
     * Connection and data listener for the selected lock; setScanResult registers one per address.
     */
    private class DoorLockBleCallback implements BleConnection.ConnectionListener {
        @Override
        public void onConnectionStateChanged(String mac, int state) {
            if (state == 2) {
                // Only models accepted by BlePermissionHelper.isLockedModel, connecting on the
                // target address, start the exchange. Other connections in state 2 are ignored.
                if (BlePermissionHelper.isLockedModel(DoorLockPairer.this.mid)) {
                    if (mac.equals(DoorLockPairer.this.targetMac)) {
                        // A fresh connect timeout task replaces any earlier one. Its run checks
                        // connecting, which becomes true only after the key is acknowledged.
                        DoorLockPairer.this.mainHandler.removeCallbacks(DoorLockPairer.this.connectTimeoutTask);
                        DoorLockPairer.this.connectTimeoutTask = new DoorLockConnectTimeoutTask();
                        DoorLockPairer.this.connectTimeoutTask.owner = DoorLockPairer.this;
                        // The lock has 100000 ms, that is 100 seconds, to reach an acknowledged
                        // key.
                        DoorLockPairer.this.mainHandler.postDelayed(DoorLockPairer.this.connectTimeoutTask, 100000);
                        DoorLockPairer.this.connecting = false;
                        DoorLockPairer.this.requestPrivateKey();
                    }
                }
            } else if (state == 0) {
                // Any disconnect, at any step, resets progress and reports failure.
                DoorLockPairer.this.dispatchProgress = 0;
                DoorLockPairer.this.activityRef.get().onDeviceConnect(false, mac, DoorLockPairer.this.mid,DoorLockPairer.this.context.getString(R.string.GR_AddDevice_Config_Failure));
            }
        }

        @Override
        public void onDataWritten(String mac, byte[] data) {
            if (DoorLockPairer.this.scanResult != null && mac.equals(DoorLockPairer.this.scanResult.getAddress())) {
                // The write confirmation of the key acknowledgement is the success signal.
                // Progress returns to 0 so that later writes do not report again.
                if (DoorLockPairer.this.dispatchProgress == 4) {
                    DoorLockPairer.this.activityRef.get().onPrivateKeyDispatchFinish(true, mac, DoorLockPairer.this.mid, DoorLockPairer.this.scanResult, null);
                    DoorLockPairer.this.dispatchProgress = 0;
                }
            }
        }

        @Override
        public void onDataReceived(String mac, byte[] data) {
            if (DoorLockPairer.this.scanResult != null && mac.equals(DoorLockPairer.this.scanResult.getAddress())) {
                if (DoorLockPairer.this.dispatchProgress == 2) {
                    if (data == null) {
                        DoorLockPairer.this.dispatchProgress = 0;
                        DoorLockPairer.this.activityRef.get().onPrivateKeyDispatchFinish(false, mac, DoorLockPairer.this.mid, null, "");
                    } else {
                        // Only frames starting with "Dx" carry the key. Any other frame leaves
                        // progress at 2 with nothing sent.
                        if (data[0] == 'D' && data[1] == 'x') {
                            DoorLockPairer.this.dispatchProgress = 3;
                            DoorLockPairer.this.privateKey = PacketCodec.payload(data);
                            DoorLockPairer.this.keyStore.setSecret4(mac, DoorLockPairer.this.privateKey);

                            // Progress passes through 3 and is set to 4 before sending, so the
                            // write confirmation of this header reaches the success branch of
                            // onDataWritten.
                            final byte[] command = PacketCodec.header();
                            Logger.info(logTag, "向门锁确认我已收到私钥");
                            DoorLockPairer.this.dispatchProgress = 4;
                            DoorLockPairer.this.keyStore.sendData(mac, command);
                            // Marks the key as acknowledged, which makes the pending connect
                            // timeout do nothing.
                            DoorLockPairer.this.connecting = true;
                        }
                    }
                } else if (data != null && data.length > 4 && data[3] == 'G' && data[4] == 'l') {
                    DoorLockPairer.this.keyStore.setSecret4(mac, DoorLockPairer.this.privateKey);
                    DoorLockPairer.this.sendKeyQuery(mac);
                }
            }
        }
    }

    /**
     * Matches advertisements by exact address; names without a four-part mid are skipped.
     */
    private class DoorLockScanCallback implements BleScanner.ScanResultListener {
        @Override
        public void onScanResult2(BleScanResult result) {
            String name = result.getName();
            String address = result.getAddress();
            if (null != name && !DoorLockPairer.this.parseMid(name).isEmpty()) {
                String mid = DoorLockPairer.this.parseMid(name);
                if (mid != null && !mid.isEmpty() && address.equals(DoorLockPairer.this.targetMac)) {
                    BleEventDispatcher.getInstance().forgetDevice(address);

                    // Only mids 70101 and 70102 clear any earlier record for the address and
                    // connect. The scan stops for any mid once the address has matched.
                    switch (mid) {
                        case "70101":
                        case "70102":
                            DoorLockManager.getInstance().removeDevice3(address);
                            Logger.info(logTag, "开始连接设备 mac -->" + address);
                            DoorLockPairer.this.keyStore.connect(address);
                            DoorLockPairer.this.setScanResult(result);
                            break;
                    }

                    DoorLockPairer.this.stopScan3();
                }
            }
        }
    }

    /**
     * Runs 100 seconds after a connect. Unless the key was acknowledged, it resets progress, tells
     * the view the timed step ended and disconnects the target.
     */
    private class DoorLockConnectTimeoutTask implements Runnable {
        /**
         * Set by the connect handler right after creation, since run reads the pairer only through
         * this field.
         */
        DoorLockPairer owner;

        @Override
        public void run() {
            if (!this.owner.connecting) {
                this.owner.dispatchProgress = 0;
                this.owner.activityRef.get().onBleTimingScanFinish();
                this.owner.keyStore.disconnect(this.owner.targetMac);
            }
        }
    }

    /**
     * Ends a scan that found no match. If scanning has already ended, it only logs.
     */
    private class DoorLockScanTimeoutTask implements Runnable {
        @Override
        public void run() {
            if (!DoorLockPairer.this.scanning) {
                Logger.info(DoorLockPairer.logTag, "已经找到对应设备或者不在搜索状态");
            } else {
                Logger.info(DoorLockPairer.logTag, "停止搜索");
                DoorLockPairer.this.scanManager.removeScanCallback(DoorLockPairer.logTag);
                DoorLockPairer.this.scanManager.scheduleStopScan();
                DoorLockPairer.this.activityRef.get().onBleTimingScanFinish();

                DoorLockPairer.this.scanCallback = null;
                DoorLockPairer.this.scanTimeoutTask = null;
                DoorLockPairer.this.scanning = false;
            }
        }
    }
}
