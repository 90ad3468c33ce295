/*
 * Holds one scan sighting of a device: its address, name, signal strength, raw advertisement bytes
 * and, when available, the BluetoothDevice. Two results are equal when their addresses match.
 */
package com.ralbevik.ble.gatt;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class BleScanResult implements Serializable {
    private String address;
    private String name;
    private int rssi;
    /**
     * 整个广播包
     */
    private byte[] scanRecord;
    private BluetoothDevice device;

    /**
     * Used by the legacy scan path, which passes no BluetoothDevice, so device stays null.
     */
    public BleScanResult(String address, String name, int rssi, byte[] scanRecord) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BleScanResult(String address, String name, int rssi, byte[] scanRecord, BluetoothDevice btDevice) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.device = btDevice;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    /**
     * Hashes and compares by address alone, so collections keep one entry per device; address must
     * not be null.
     */
    @Override
    public int hashCode() {
        return address.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof BleScanResult) {
            return ((BleScanResult) o).getAddress().equals(address);
        }
        return false;
    }
}
