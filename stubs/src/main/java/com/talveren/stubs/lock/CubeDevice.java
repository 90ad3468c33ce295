package com.talveren.stubs.lock;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stand-in for a BLE cube (model 80202, joined to a gateway): it answers the frames the app writes
 * when it pairs the cube. The key query (0x44 0x78 0x53 0xD5, the xor of the MAC, a CRC, a xor)
 * is answered 0x44 0x78 0x02 0x11 + the cube's key (16 letters and digits), which from then on is
 * {@link #handedOutKey}; the confirm (0x44 0x78 0x53 0xD5 0x11 0x11) gets no answer; the gateway
 * frame (0x02 0x00 0x01 0x60 0x02 0x00 0x04 + the gateway's 4-byte id) is kept in
 * {@link #gatewayId} and answered with 0x11 (accepted) at byte 7, after a key was handed out
 * (before that with 0x22). The find-mode frame (0x02 0x00 0x01 0xA2 0x02 0x00 0x01 + mode) sets
 * {@link #findCube} and is answered with 0x11 at byte 7. The state query (0x01 0x00 0x01 0x06) is
 * answered 0x02 0x00 0x01 0x06 0x02 0x00 0x02 + {@link #battery} + {@link #direction}.
 */
public class CubeDevice {
    private static final byte[] HEAD = {0x44, 0x78, 0x53, (byte) 0xD5};

    public final byte[] privateKey = new byte[16];
    public byte[] handedOutKey;
    public byte[] gatewayId;
    /** the find mode the app last set (1: the cube signals where it is, 0: off) */
    public volatile int findCube;
    /** the cube's battery level in percent */
    public volatile int battery = 100;
    /** the scene mode of the face the cube lies on (1 to 5; 0: none, the cube stands by) */
    public volatile int direction;
    private boolean paired;

    public CubeDevice() {
        // the key is text: the app keeps and uploads it as a string
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < privateKey.length; i++) {
            privateKey[i] = (byte) chars.charAt(random.nextInt(chars.length()));
        }
    }

    /** Answers one frame the app wrote (already unpacked and decrypted); null when unanswered. */
    public byte[] receive(byte[] frame) {
        if (frame.length == 7 && Arrays.equals(Arrays.copyOf(frame, 4), HEAD)) {
            byte[] answer = new byte[20];
            answer[0] = 0x44;
            answer[1] = 0x78;
            answer[2] = 0x02;
            answer[3] = 0x11;
            System.arraycopy(privateKey, 0, answer, 4, 16);
            handedOutKey = privateKey;
            paired = true;
            return answer;
        }
        if (frame.length == 4 && frame[3] == 0x06) {
            return new byte[]{0x02, 0x00, 0x01, 0x06, 0x02, 0x00, 0x02, (byte) battery, (byte) direction};
        }
        if (frame.length == 8 && frame[3] == (byte) 0xA2) {
            findCube = frame[7];
            return new byte[]{0x02, 0x00, 0x01, (byte) 0xA2, 0x02, 0x00, 0x01, 0x11};
        }
        if (frame.length == 11 && frame[3] == 0x60) {
            gatewayId = paired ? Arrays.copyOfRange(frame, 7, 11) : null;
            return new byte[]{0x02, 0x00, 0x01, 0x60, 0x02, 0x00, 0x01, (byte) (paired ? 0x11 : 0x22)};
        }
        return null;
    }
}
