package io.gree.ble.frame;

import io.gree.ble.device.BaseFrame;

/**
 * frame layout
 * <p>
 * byte0 = type, byte1 = 0x11 for a valid frame, the following bytes depend on the type
 * <p>
 */
public class FrameParser extends BaseFrame {

    /**
     * byte 0 = type
     */
    private byte type;

    /**
     * byte 1 == 0x11 marks a valid frame
     */
    private boolean valid;

    //**********************************type 5 frame, byte2 - byte9
    /**
     * byte 2
     */
    private byte byte2;

    /**
     * byte 3
     */
    private byte byte3;

    /**
     * byte 4
     */
    private byte byte4;

    /**
     * byte 5
     */
    private byte byte5;

    /**
     * byte 6
     */
    private byte byte6;

    /**
     * byte 7
     */
    private byte byte7;

    /**
     * byte 8
     */
    private byte byte8;

    /**
     * byte 9
     */
    private byte byte9;

    /**
     * byte 10 in type 5 frame, byte 7 in type 1 frame
     */
    private byte extraByte;

    /**
     * 16 bytes from byte 11 in type 5 frame, from byte 8 in type 1 frame
     */
    private byte[] block16A;

    //**********************************type 1 - 4 frames, byte2 - byte7
    /**
     * byte 2 in type 1 - 3 frames
     */
    private byte byte2Tail;

    /**
     * byte 3 in type 1 - 3 frames
     */
    private byte byte3Tail;

    /**
     * byte 4 in type 1 - 3 frames, byte 2 in type 4 frame
     */
    private byte byte4Tail;

    /**
     * byte 5 in type 1 - 3 frames, byte 3 in type 4 frame
     */
    private byte byte5Tail;

    /**
     * byte 6 in type 1 - 3 frames, byte 4 in type 4 frame
     */
    private byte byte6Tail;

    /**
     * byte 7 in type 3 frame
     */
    private byte byte7Tail;

    /**
     * Filled only from type 2 frames (bytes 8 to 23) and type 5 frames (bytes 28 to 43); null for
     * other types.
     */
    private byte[] block16B;
    /**
     * Byte 7 in a type 2 frame, byte 27 (0x1b) in a type 5 frame.
     */
    private byte flagByte;

    /**
     * Needs at least two bytes; any type other than 1 to 5, or byte 1 not 0x11, leaves every field
     * but type and valid at its default.
     */
    public FrameParser(byte[] data) {
        super(data);
        type = frameData[0];
        valid = frameData[1] == 0x11;
        if (valid) {
            if (type == 0x05) {
                parseType5(frameData);
            } else if (type == 0x01) {
                parseType1(frameData);
            } else if (type == 0x02) {
                parseType2(frameData);
            } else if (type == 0x03) {
                parseType3(frameData);
            } else if (type == 0x04) {
                parseType4(frameData);
            }
        }
    }

    private void parseType1(byte[] frame) {
        byte2Tail = frame[2];
        byte3Tail = frame[3];
        byte4Tail = frame[4];
        byte5Tail = frame[5];
        byte6Tail = frame[6];
        extraByte = frame[7];
        block16A = new byte[16];
        // A type 1 frame must hold at least 24 bytes or this copy throws.
        System.arraycopy(frame, 8, block16A, 0, 16);
    }

    private void parseType2(byte[] frame) {
        byte2Tail = frame[2];
        byte3Tail = frame[3];
        byte4Tail = frame[4];
        byte5Tail = frame[5];
        byte6Tail = frame[6];
        flagByte = frame[7];
        block16B = new byte[16];
        // A type 2 frame must hold at least 24 bytes, the same length as type 1.
        System.arraycopy(frame, 8, block16B, 0, 16);
    }

    private void parseType3(byte[] frame) {
        byte2Tail = frame[2];
        byte3Tail = frame[3];
        byte4Tail = frame[4];
        byte5Tail = frame[5];
        byte6Tail = frame[6];
        byte7Tail = frame[7];
    }

    private void parseType4(byte[] frame) {
        // Type 4 packs its three values two bytes earlier, at frame bytes 2 to 4.
        byte4Tail = frame[2];
        byte5Tail = frame[3];
        byte6Tail = frame[4];
    }


    /**
     * A type 5 frame needs at least 44 bytes: 0x1c (28) plus 16.
     */
    private void parseType5(byte[] frame) {
        byte2 = frame[2];
        byte3 = frame[3];
        byte4 = frame[4];
        byte5 = frame[5];
        byte6 = frame[6];
        byte7 = frame[7];
        byte8 = frame[8];
        byte9 = frame[9];
        extraByte = frame[10];
        block16A = new byte[16];
        System.arraycopy(frame, 11, block16A, 0, 16);
        flagByte = frame[0x1b];
        block16B = new byte[16];
        System.arraycopy(frame, 0x1c, block16B, 0, 16);
    }

}
