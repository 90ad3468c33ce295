/*
 * Holds the GATT UUIDs that are looked up: the OTA service with its characteristics, the DFU data
 * and control point, and the standard Device Information PnP ID, plus the one-byte value written
 * to enter OTA mode.
 */
package com.realsil.sdk.dfu.gatt;

import java.util.UUID;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's GATT UUIDs (no registry serves it): the OTA, DFU
 * and device information services the DFU task looks up.
 */
public interface DfuUuids {
    UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    interface OtaService {
        UUID SERVICE = UUID.fromString("0000d0ff-3c17-d293-8e48-14fe2e4da212");
        UUID ENTER_OTA_MODE = UUID.fromString("0000ffd1-0000-1000-8000-00805f9b34fb");
        byte[] ENTER_OTA_MODE_VALUE = {0x01};
        UUID MAC_ADDR = UUID.fromString("0000ffd2-0000-1000-8000-00805f9b34fb");
        UUID PATCH_VERSION = UUID.fromString("0000ffd3-0000-1000-8000-00805f9b34fb");
        UUID APP_VERSION = UUID.fromString("0000ffd4-0000-1000-8000-00805f9b34fb");
        UUID PATCH_EXTENSION_VERSION = UUID.fromString("0000ffd5-0000-1000-8000-00805f9b34fb");
        UUID DEVICE_INFO = UUID.fromString("0000ffd8-0000-1000-8000-00805f9b34fb");
    }

    interface DfuService {
        UUID SERVICE = UUID.fromString("00006287-3c17-d293-8e48-14fe2e4da212");
        UUID DATA = UUID.fromString("00006387-3c17-d293-8e48-14fe2e4da212");
        UUID CONTROL_POINT = UUID.fromString("00006487-3c17-d293-8e48-14fe2e4da212");
    }

    interface DeviceInfoService {
        UUID SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
        UUID PNP_ID = UUID.fromString("00002a50-0000-1000-8000-00805f9b34fb");
    }
}
