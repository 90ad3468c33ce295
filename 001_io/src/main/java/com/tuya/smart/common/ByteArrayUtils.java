/*
 * Static byte-array helpers: hex parsing through ByteArrayUtil, range copying, concatenation,
 * list-to-array conversion, a signed sum and a two-byte big-endian encoding.
 */
package com.tuya.smart.common;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class ByteArrayUtils {

    public static byte[] fromHexString(String p0) {
        return ByteArrayUtil.fromHexString(p0);
    }

    public static byte[] copyRange(byte[] p0, int p1, int p2) {
        return Arrays.copyOfRange(p0, p1, p2);
    }

    public static byte[] concat(byte[] p0, byte[] p1) {
        // copyOf pads with zeros up to the combined length and p1 then fills the tail, so {1,2}
        // and {3} give {1,2,3}.
        byte[] all = Arrays.copyOf(p0, p0.length + p1.length);
        System.arraycopy(p1, 0, all, p0.length, p1.length);
        return all;
    }

    public static byte[][] toMatrix(List<byte[]> p0) {
        return p0.toArray(new byte[0][]);
    }

    public static int sum(byte[] p0) {
        int sum = 0;
        for (byte b : p0) {
            // Bytes are signed, so 0xFF adds -1, not 255.
            sum += b;
        }
        return sum;
    }

    public static byte[] toByteArray(Integer p0) {
        // Keeps only the low 16 bits, high byte first, so 0x1234 gives {0x12, 0x34}; a null
        // Integer throws when it is unboxed.
        return new byte[]{(byte) (p0 >> 8), (byte) (int) p0};
    }
}
