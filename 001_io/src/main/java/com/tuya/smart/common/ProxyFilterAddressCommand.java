/*
 * Builds a command payload carrying a list of addresses, each sent as one byte, framed by a
 * two-byte header and a big-endian count, and ended with a one-byte checksum; the response code
 * expected back is the secondary type.
 */
package com.tuya.smart.common;

import java.nio.ByteBuffer;
import java.util.List;

public class ProxyFilterAddressCommand extends EncryptedPacket {

    private static final int MODEL_ID = 22868;
    protected static int PRIMARY_TYPE = 0xCC;
    protected static int SECONDARY_TYPE = 0xCD;
    List<String> addresses;

    public ProxyFilterAddressCommand(List<String> addresses) {
        super(0x59540004,
                MODEL_ID,
                PRIMARY_TYPE,
                SECONDARY_TYPE,
                null);
        this.addresses = addresses;
    }

    @Override
    public byte[] buildPayload() {
        encryptedPayload = ByteCodec.encode(payload);
        // Capacity is two header bytes, two count bytes, one byte per address and one checksum
        // byte, so three addresses give 8 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(3 + 2 + addresses.size());
        buffer.put((byte)0x00);
        buffer.put((byte)0x01);
        buffer.put(new byte[]{(byte) ((addresses.size() >> 8) & 0xFF), (byte) (addresses.size() & 0xFF)});
        for (String address : addresses) {
            // Each address string is parsed as a decimal integer and only its low byte is kept, so
            // "300" is sent as 44; a non-numeric string throws NumberFormatException.
            buffer.put((byte) (Integer.parseInt(address) & 0xFF));
        }
        // The whole backing array is summed while its final slot is still zero, so only the bytes
        // already written add to the checksum.
        byte sum = (byte) (ByteArrayUtils.sum(buffer.array()) % 256);
        buffer.put(sum);
        return buffer.array();
    }

    @Override
    public int getResponseCode() {
        return SECONDARY_TYPE;
    }
}
