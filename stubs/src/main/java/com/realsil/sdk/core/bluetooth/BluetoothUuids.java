package com.realsil.sdk.core.bluetooth;

import java.util.UUID;

/**
 * Stand-in for the Realtek (Realsil) Bluetooth SDK's UUID helpers (no registry serves it).
 */
public class BluetoothUuids {

    /** A 16-bit UUID on the Bluetooth base UUID. */
    public static UUID fromShortUuid(int shortUuid) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid & 0xFFFF));
    }
}
