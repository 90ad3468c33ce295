/*
 * Describes a mesh request with a fixed opcode, a one-byte body and an expected reply opcode of 2,
 * which MeshCommand encodes.
 */
package com.tuya.smart.common;

public class ConfigGetCommand extends MeshCommand {

    private static final int OPCODE = 32776;

    private static final int FILL_BYTE = 255;

    public ConfigGetCommand(String str, DeviceInfo deviceInfo, BleRequestAction.Callback callback) {
        super(str, callback, deviceInfo);
    }

    @Override
    public byte[] getPayload() {
        // -1 is the byte 0xFF, the value FILL_BYTE holds.
        return new byte[]{-1};
    }

    @Override
    public int getOpcode() {
        return 32776;
    }

    @Override
    public int getResponseOpcode() {
        return 2;
    }
}
