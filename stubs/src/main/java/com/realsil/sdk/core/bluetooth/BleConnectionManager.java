/*
 * Keeps one BluetoothGatt per address, opened with a null Context and autoConnect false; close
 * removes it and closes it.
 */
package com.realsil.sdk.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Realtek (Realsil) Bluetooth SDK's connection manager (no registry serves it):
 * one GATT connection per address.
 */
public class BleConnectionManager {
    private static final BleConnectionManager INSTANCE = new BleConnectionManager();
    private final Map<String, BluetoothGatt> gatts = new HashMap<>();

    public static BleConnectionManager getInstance() {
        return INSTANCE;
    }

    public void connect(String address, BluetoothGattCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            gatts.put(address, adapter.getRemoteDevice(address).connectGatt(null, false, callback));
        }
    }

    public BluetoothGatt getGatt(String address) {
        return gatts.get(address);
    }

    public void close(String address) {
        BluetoothGatt gatt = gatts.remove(address);
        if (gatt != null) {
            gatt.close();
        }
    }
}
