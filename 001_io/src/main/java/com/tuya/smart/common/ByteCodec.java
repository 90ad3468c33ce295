/*
 * Static decoders from a byte array to an int; all three return 0 for any input, including null or
 * empty arrays.
 */
package com.tuya.smart.common;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class ByteCodec {

    public static int encode(byte[] p0) {
        return 0;
    }

    public static int parseResultCode(byte[] p0) {
        return 0;
    }

    public static int readResultCode(byte[] p0) {
        return 0;
    }
}
