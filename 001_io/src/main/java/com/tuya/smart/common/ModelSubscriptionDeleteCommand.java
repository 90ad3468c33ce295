/*
 * Builds a 6- or 8-byte request body from two 2-byte addresses and an int value, writing byte 1 of
 * each address before byte 0; the range of the value picks the layout. The constructor checks both
 * address lengths and passes nothing to the base class, so name, device info and callback come
 * from the six-argument encode overload.
 */
package com.tuya.smart.common;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ModelSubscriptionDeleteCommand extends MeshCommand {
    private static final String ACTION_NAME = "ConfigModelSubscriptionDeleteAction";
    private static final int ADDRESS_LENGTH = 6;
    private static final int REQUEST_OPCODE = 32796;
    private static final int LONG_LENGTH = 8;
    
    private final byte[] elementAddress;
    private final byte[] subscriptionAddress;
    private final int value;

    
    /**
     * The arrays are stored without copying, so later changes by the caller show up in the
     * payload; a null array throws NullPointerException at its length check.
     */
    public ModelSubscriptionDeleteCommand(byte[] elementAddress, byte[] subscriptionAddress, int value) throws IllegalArgumentException {
        if (elementAddress.length != 2) {
            throw new IllegalArgumentException("Element address must be 2 bytes");
        }
        this.elementAddress = elementAddress;
        this.value = value;
        if (subscriptionAddress.length != 2) {
            throw new IllegalArgumentException("Subscription address must be 2 bytes");
        }
        this.subscriptionAddress = subscriptionAddress;
        getPayload();
    }

    @Override
    public int getOpcode() {
        return REQUEST_OPCODE;
    }

    @Override
    public int getResponseOpcode() {
        return 32799;
    }

    @Override
    public byte[] getPayload() {
        // Values outside the signed 16-bit range take the 8-byte form, writing the int as two
        // pairs with each pair's bytes swapped, upper pair first: 0x12345678 becomes 34 12 78 56,
        // and 70000 (0x00011170) becomes 01 00 70 11.
        if (this.value < -32768 || this.value > 32767) {
            ByteBuffer order = ByteBuffer.allocate(LONG_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
            order.put(this.elementAddress[1]);
            order.put(this.elementAddress[0]);
            order.put(this.subscriptionAddress[1]);
            order.put(this.subscriptionAddress[0]);
            byte[] valueBytes = {(byte) ((this.value >> 24) & 255), (byte) ((this.value >> 16) & 255), (byte) ((this.value >> 8) & 255), (byte) (this.value & 255)};
            order.put(valueBytes[1]);
            order.put(valueBytes[0]);
            order.put(valueBytes[3]);
            order.put(valueBytes[2]);
            return order.array();
        }
        ByteBuffer order2 = ByteBuffer.allocate(ADDRESS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        order2.put(this.elementAddress[1]);
        order2.put(this.elementAddress[0]);
        order2.put(this.subscriptionAddress[1]);
        order2.put(this.subscriptionAddress[0]);
        // Little-endian putShort writes the low byte first, so 0x1234 becomes 34 12.
        order2.putShort((short) this.value);
        return order2.array();
    }
}
