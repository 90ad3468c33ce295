/*
 * Splits a frame of at least 15 bytes into its fields and routes it by opcode. DB and EB frames go
 * to the parser ParserFactory picks for the code. D4 and E1 frames only have their payload
 * restored and return an empty string.
 */
package com.tuya.smart.common;

import com.tuya.crypto.Opcode;

public final class RawFrameParser {

    private static final String TAG = "RawParser";

    private RawFrameParser() {
    }

    // Frame layout: [0-1] sequence (little-endian), [2] opcode, [3-4] code (big-endian), [5-14] payload
    public static String parseRaw(String devId, byte[] data) {
        // Example: data[0]=0x34, data[1]=0x12 gives 0x1234 (4660).
        int seq = ((data[1] & 0xff) << 8) + ((data[0]) & 0xff);
        String seqHex = String.format("", seq);

        byte opcode = (byte) (data[2] & 0xff);
        int codeInt = ((data[3] & 0xff) << 8) + (data[4] & 0xff);
        String code = String.format("", codeInt);

        // A frame shorter than 15 bytes throws here.
        byte[] rawPayload = new byte[10];
        System.arraycopy(data, 5, rawPayload, 0, 10);

        String result = "";
        if (opcode == Opcode.BLE_GATT_OP_CTRL_DB.getValue() || opcode == Opcode.BLE_GATT_OP_CTRL_EB.getValue()) {
            result = ParserFactory.getParser(code)
                    .parseFrame(devId, opcode, rawPayload, seqHex);
        } else if (opcode == Opcode.BLE_GATT_OP_CTRL_D4.getValue()) {
            FramePayloadUtil.restorePayload(rawPayload, seq);
        } else if (opcode == Opcode.BLE_GATT_OP_CTRL_E1.getValue()) {
            FramePayloadUtil.restorePayload(rawPayload);
        }

        return result;
    }

    public static String formatCode(byte[] data) {
        // The high byte is not masked, so a negative one sign-extends. The final 0xffff mask keeps
        // only 16 bits, so 0x05, 0x80 still gives 0x8005.
        int code = ((data[1] << 8) + ((data[0]) & 0xff)) & 0xffff;
        return String.format("", code);
    }
}
