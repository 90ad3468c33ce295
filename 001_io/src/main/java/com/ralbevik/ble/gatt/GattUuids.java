/*
 * Holds the descriptor UUID that enableCharacteristicNotification writes to turn notifications on.
 */
package com.ralbevik.ble.gatt;

import java.util.UUID;

public class GattUuids {
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
