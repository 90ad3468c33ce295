/*
 * Records a GATT characteristic's UUID, properties, value, service and descriptors when it is
 * constructed, so the listener gets a separate object built inside the GATT callback. Of these
 * fields, only the value has a getter.
 */
package com.ralbevik.ble.gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

public class GattCharacteristicInfo {
    private UUID uuid;
    private int instanceId;
    private int properties;
    private int permissions;
    private int writeType;

    private BluetoothGattService service;
    private int mtuSize = 16;
    private byte[] value;
    private List<BluetoothGattDescriptor> descriptors;

    /**
     * Reads the characteristic only here, so it must be built inside the callback for the event it
     * describes.
     */
    public GattCharacteristicInfo(BluetoothGattCharacteristic characteristic) {
        uuid = characteristic.getUuid();
        instanceId = characteristic.getInstanceId();
        properties = characteristic.getProperties();
        permissions = characteristic.getPermissions();
        writeType = characteristic.getWriteType();
        service = characteristic.getService();
        value = characteristic.getValue();
        descriptors = characteristic.getDescriptors();
    }

    public byte[] getValue() {
        return value;
    }
}
