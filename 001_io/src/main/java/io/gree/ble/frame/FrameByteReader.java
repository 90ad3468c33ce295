/*
 * Returns byte 5 or byte 6 of a frame array by fixed index.
 */
package io.gree.ble.frame;

public class FrameByteReader {

    public static byte getByte5(byte[] frame) {
        return frame[5];
    }
    public static byte getByte6(byte[] frame) {
        return frame[6];
    }

}
