/*
 * Turns a byte array into a string; encode returns null for any input.
 */
package com.tuya.smart.common;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class HexEncoder {

    public static String encode(byte[] p0) {
        return null;
    }
}
