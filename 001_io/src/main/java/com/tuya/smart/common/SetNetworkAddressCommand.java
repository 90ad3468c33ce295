/*
 * Builds a request body from a 2-byte address, a 2-byte index and a value, written as 2 bytes when
 * it fits a signed short and as 4 otherwise. The expected reply opcode is the request opcode plus
 * one, 32830.
 */
package com.tuya.smart.common;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SetNetworkAddressCommand extends MeshCommand {
    private static final int REQUEST_OPCODE = 32829;
    private static final int LONG_LENGTH = 8;
    private static final int SHORT_LENGTH = 6;

    private byte[] address;
    private int value;
    private int index;

    /**
     * address must hold at least 2 bytes; it is not checked here and is read only in getPayload,
     * where a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public SetNetworkAddressCommand(String str, byte[] address, int value, int index, BleRequestAction.Callback callback, DeviceInfo deviceInfo) {
        super(str, callback, deviceInfo);
        this.address = address;
        this.value = value;
        this.index = index;
    }

    /**
     * With this constructor address stays null and index 0, so getPayload throws
     * NullPointerException.
     */
    public SetNetworkAddressCommand() {
    }

    @Override
    public byte[] getPayload() {
        // Only elements 1 and 0 of the returned array are used, in that order.
        byte[] indexBytes = ByteArrayUtils.toByteArray(Integer.valueOf(this.index));
        ByteBuffer byteBuffer;
        byte[] array;
        // Example: value 100000 (0x000186A0) takes this branch and ends the payload with 01 00 A0
        // 86.
        if (this.value < -32768 || this.value > 32767) {
            byteBuffer = ByteBuffer.allocate(LONG_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put(this.address[1]);
            byteBuffer.put(this.address[0]);
            byteBuffer.put(indexBytes[1]);
            byteBuffer.put(indexBytes[0]);
            byte[] valueBytes = new byte[]{(byte) ((this.value >> 24) & 255), (byte) ((this.value >> 16) & 255), (byte) ((this.value >> 8) & 255), (byte) (this.value & 255)};
            byteBuffer.put(valueBytes[1]);
            byteBuffer.put(valueBytes[0]);
            byteBuffer.put(valueBytes[3]);
            byteBuffer.put(valueBytes[2]);
            array = byteBuffer.array();
        } else {
            byteBuffer = ByteBuffer.allocate(SHORT_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put(this.address[1]);
            byteBuffer.put(this.address[0]);
            byteBuffer.put(indexBytes[1]);
            byteBuffer.put(indexBytes[0]);
            // For example, 300 (0x012C) is written as 2C 01.
            byteBuffer.putShort((short) this.value);
            array = byteBuffer.array();
        }
        return array;
    }

    @Override
    public int getOpcode() {
        return REQUEST_OPCODE;
    }

    @Override
    public int getResponseOpcode() {
        return REQUEST_OPCODE + 1;
    }
}
