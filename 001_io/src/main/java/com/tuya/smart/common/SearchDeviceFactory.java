/*
 * Turns one scanned Bluetooth device, with its advertisement bytes and signal strength, into a
 * SigMeshSearchDeviceBean. The bean carries the device, its address, the raw scan record, the
 * RSSI, a beacon parsed by MeshBeaconParser and the device's name.
 */
package com.tuya.smart.common;

import android.bluetooth.BluetoothDevice;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

public class SearchDeviceFactory {
    public static SearchDeviceBean createSearchDevice(BluetoothDevice bluetoothDevice, byte[] data, int rssi) {
        SigMeshSearchDeviceBean searchDeviceBean = new SigMeshSearchDeviceBean();
        searchDeviceBean.setType(1);
        searchDeviceBean.setDevice(bluetoothDevice);
        searchDeviceBean.setMacAdress(bluetoothDevice.getAddress());
        searchDeviceBean.setScanRecord(data);
        searchDeviceBean.setRssi(rssi);
        // The same raw bytes stored as the scan record are also parsed into the mesh beacon.
        searchDeviceBean.setMeshBeacon(MeshBeaconParser.parseBeacon(data));
        if (bluetoothDevice != null) {
            // The mesh name is taken from the device's Bluetooth name.
            searchDeviceBean.setMeshName(bluetoothDevice.getName());
        }
        return searchDeviceBean;
    }
}
