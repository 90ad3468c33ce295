package com.realsil.sdk.core.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the Realtek (Realsil) Bluetooth SDK's LE scan result (no registry serves it).
 */
public class LeScanResult {
    private final BluetoothDevice device;
    private final byte[] scanRecord;

    public LeScanResult(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
