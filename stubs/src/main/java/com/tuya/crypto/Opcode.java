package com.tuya.crypto;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public enum Opcode {
    BLE_GATT_OP_CTRL_D4(0xd4), BLE_GATT_OP_CTRL_DB(0xdb), BLE_GATT_OP_CTRL_E1(0xe1), BLE_GATT_OP_CTRL_EB(0xeb);

    private final byte value;

    Opcode(int value) {
        this.value = (byte) value;
    }

    public byte getValue() {
        return value;
    }
}
