/*
 * Constants only; the four UUIDs are identical except for the last digits of their first group,
 * one value per role.
 */
package com.ralbevik.ble;

import java.util.UUID;

/**
 * 门锁和魔方私有GATT服务的UUID，以及按回调编号分发的帧的帧头
 */
public class BleProtocolIds {
    public static final UUID serviceUuid = UUID.fromString("3f1a0001-6b2c-4d8e-a5f0-9c7b2e1d4a60");
    public static final UUID writeCharUuid = UUID.fromString("3f1a0002-6b2c-4d8e-a5f0-9c7b2e1d4a60");
    public static final UUID readCharUuid = UUID.fromString("3f1a0003-6b2c-4d8e-a5f0-9c7b2e1d4a60");
    public static final UUID notifyCharUuid = UUID.fromString("3f1a0004-6b2c-4d8e-a5f0-9c7b2e1d4a60");

    /**
     * 以这两个字节开头的帧交给按编号登记的回调
     */
    public static final byte[] magicBytes = {(byte) 0x5A, (byte) 0xA5};
}
