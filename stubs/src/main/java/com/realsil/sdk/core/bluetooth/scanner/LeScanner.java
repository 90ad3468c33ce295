package com.realsil.sdk.core.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * Stand-in for the Realtek (Realsil) Bluetooth SDK's LE scanner (no registry serves it): runs the
 * adapter's LE scan and hands each result to the callback.
 */
public class LeScanner {
    private final ScannerCallback callback;
    private BluetoothAdapter adapter;
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            callback.onLeScan(new LeScanResult(device, scanRecord));
        }
    };

    public LeScanner(Context context, ScannerParams params, ScannerCallback callback) {
        this.callback = callback;
    }

    public void initialize() {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean scanDevice(boolean enable) {
        if (adapter == null) {
            return false;
        }
        if (enable) {
            adapter.startLeScan(leScanCallback);
        } else {
            adapter.stopLeScan(leScanCallback);
        }
        callback.onStateChanged(enable ? 1 : 0);
        return true;
    }
}
