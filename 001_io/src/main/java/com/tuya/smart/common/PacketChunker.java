package com.tuya.smart.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits data into packets of at most 20 bytes. Each packet starts with its
 * sequence number as a varint; the first packet also carries the total length
 * and the command id in the high four bits.
 */
public class PacketChunker {

    public static final int CHUNK_SIZE = 20;


    public static byte[][] splitIntoChunks(
            int commandId, byte[] data, int maxSize) {
        // Null data or negative maxSize gives an empty array; empty data still yields one packet
        // holding only the header.
        if (data == null || maxSize < 0) return new byte[][]{};

        // maxSize caps how much of data is sent; bytes past it are dropped.
        if (data.length <= maxSize) maxSize = data.length;
        byte[] source = ByteArrayUtils.copyRange(data, 0, maxSize);
        int seq = 0;
        int nextIndex = 0;
        List<byte[]> data1 = new ArrayList<>();
        do {
            byte[] prefix = ByteArrayUtils.concat(
                    new byte[]{},
                    encodeVarint(seq));
            // Sequence 0 adds total length and command id, so its payload is shorter: with length
            // 30, header is 3 bytes, leaving 17.
            if (seq == 0) {
                //第一个包总长度和功能ID
                prefix = ByteArrayUtils.concat(
                        ByteArrayUtils.concat(
                                prefix,
                                encodeVarint(maxSize)
                        ),
                        new byte[]{(byte) (commandId << 4)}

                );
            }
            byte[] chunk = ByteArrayUtils.copyRange(
                    source, nextIndex, CHUNK_SIZE - prefix.length);
            data1.add(ByteArrayUtils.concat(prefix, chunk));
            nextIndex += chunk.length;
            seq++;
        } while (nextIndex < maxSize);
        // Every packet except possibly the last is exactly CHUNK_SIZE bytes.
        return ByteArrayUtils.toMatrix(data1);
    }

    // 7 bits per byte, high bit set when more bytes follow
    private static byte[] encodeVarint(int value) {
        byte[] encoded = new byte[]{};
        do {
            int p = value % 0x80;
            value = value / 0x80;
            Byte b;
            if (value > 0) {
                b = (byte) (p | 0x80);
            } else {
                b = (byte) p;
            }
            encoded = ByteArrayUtils.concat(encoded, new byte[]{b});
        } while (value > 0);
        return encoded;
    }


    public static void main(String[] args) {

    }

}
