/*
 * Static helpers build fixed-layout byte frames and copy fields out of received frames at fixed
 * offsets. The handshake's check bytes come from xorChecksum and crc8. The only state is the
 * shared DEFAULT_KEY array.
 */
package io.gree.ble.device;

public class PacketCodec {
    public static final byte[] DEFAULT_KEY = "abcdabcdabcdabcd".getBytes();

    public static byte[] buildPacket(byte[] key) {
        // Byte 4 is the XOR of every key byte, byte 5 the CRC-8 of bytes 0–4, and byte 6 the XOR
        // of bytes 4 and 5. For example, key bytes 0x01, 0x02, 0x07 give byte 4 = 0x04.
        int keyLength = key.length;
        byte[] handshanke = new byte[7];
        handshanke[0] = (byte)0x44;
        handshanke[1] = (byte)0x78;
        handshanke[2] = (byte)0x53;
        handshanke[3] = (byte)0xD5;
        handshanke[4] = (byte)xorChecksum(key, 0, keyLength);
        handshanke[5] = (byte)crc8(handshanke, 0, 5);
        handshanke[6] = (byte)xorChecksum(handshanke, 4, 2);
        return handshanke;
    }

    public static byte[] getHeartbeatCommand() {
        byte[] command = new byte[8];
        command[0] = 0x02;
        command[1] = 0x00;
        command[2] = 0x01;
        command[3] = (byte) 0x01;
        command[4] = 0x02;
        command[5] = 0x00;
        command[6] = 0x01;
        command[7] = (byte) 0x01;
        return command;
    }

    public static byte[] getStatusCommand() {
        byte[] command = new byte[4];
        command[0] = 0x01;
        command[1] = 0x00;
        command[2] = 0x01;
        command[3] = 0x07;
        return command;
    }

    public static byte[] getModeCommand(int mode) {
        byte[] command = new byte[8];
        command[0] = 0x02;
        command[1] = 0x00;
        command[2] = 0x01;
        command[3] = (byte) 0xA2;
        command[4] = 0x02;
        command[5] = 0x00;
        command[6] = 0x01;
        // Any mode other than 0 or 1 leaves byte 7 at its default 0, the same as mode 0; mode 5
        // yields 0x00.
        if (mode == 0) {
            command[7] = 0x00;
        } else if (mode == 1) {
            command[7] = 0x01;
        }
        return command;
    }

    public static byte[] getAckCommand() {
        byte[] command = new byte[4];
        command[0] = 0x01;
        command[1] = 0x00;
        command[2] = 0x01;
        command[3] = 0x06;
        return command;
    }

    public static byte[] wrapPayload(byte[] key) {
        byte[] command = new byte[11];
        command[0] = 0x02;
        command[1] = 0x00;
        command[2] = 0x01;
        command[3] = (byte) 0x60;
        command[4] = 0x02;
        command[5] = 0x00;
        command[6] = 0x04;
        // Only the first four key bytes are used, so key must hold at least four.
        command[7] = key[0];
        command[8] = key[1];
        command[9] = key[2];
        command[10] = key[3];
        return command;
    }

    public static byte[] extractPayload(byte[] ack) {
        byte[] payload = new byte[16];
        // Copies ack bytes 4 through 19, so ack must be at least 20 bytes long.
        for (int i = 0; i < 16; ++i) {
            payload[i] = ack[i + 4];
        }
        return payload;
    }

    public static byte[] extractMac(byte[] statusFrame) {
        byte[] mac = new byte[6];
        for (int i = 0; i < 6; ++i) {
            // Copies bytes 7 through 12 of the frame, which must be at least 13 bytes long.
            mac[i] = statusFrame[i + 7];
        }
        return mac;
    }

    public static byte getCommandId(byte[] packet) {
        return packet[7];
    }

    public static byte getResultCode(byte[] packet) {
        // Reads the same byte 7 as getCommandId.
        return packet[7];
    }

    public static byte[] getHandshakeCommand() {
        byte[] command = new byte[6];
        command[0] = (byte) 0x44;
        command[1] = (byte) 0x78;
        command[2] = (byte) 0x53;
        command[3] = (byte) 0xD5;
        command[4] = 0x11;
        // Byte 5 repeats byte 4.
        command[5] = command[4];
        return command;
    }

    public static byte[] getDefaultKey(byte[] currentKey) {
        // The argument is not read; the shared DEFAULT_KEY array itself is returned, so writes
        // into the result change DEFAULT_KEY.
        return PacketCodec.DEFAULT_KEY;
    }

    private static byte xorChecksum(byte[] bytes, int offset, int length) {
        byte checksum = 0;
        // XORs bytes[offset] through bytes[offset + length - 1]; length 0 gives 0.
        for (int i = offset, end = offset + length; i < end; ++i) {
            checksum ^= bytes[i];
        }
        return checksum;
    }

    private static byte crc8(byte[] bytes, int offset, int length) {
        // MSB-first CRC-8 starting from 0, with polynomial 0x31 and no final XOR. For example, the
        // single byte 0x80 passes through 0x31, 0x62, 0xC4, 0xB9, 0x43, 0x86 and 0x3D, and ends as
        // 0x7A.
        byte crc = 0;
        for (int i = offset, end = offset + length; i < end; ++i) {
            crc = (byte) (crc ^ bytes[i]);
            for (int j = 8; j > 0; --j) {
                if ((crc & 0x80) == 0x80) {
                    crc = (byte) ((crc << 1) ^ 0x31);
                } else {
                    crc = (byte) (crc << 1);
                }
            }
        }
        return crc;
    }
}
