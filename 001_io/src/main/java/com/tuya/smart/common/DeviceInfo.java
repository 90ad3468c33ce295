/*
 * Builds and parses mesh packets from keys, flags, opcodes and payload bytes. buildPacket, encode
 * and createMessage return null, and parseNotification returns null without throwing, so callers
 * get no bytes or message back.
 */
package com.tuya.smart.common;

import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class DeviceInfo {

    public byte[] buildPacket(int p0, byte[] p1, byte[] p2, byte[] p3, int p4, int p5, int p6, int p7, byte[] p8) {
        return null;
    }

    /**
     * The declared ExtendedInvalidCipherTextException still has to be caught by callers, although
     * nothing here throws it.
     */
    public Message parseNotification(byte[] p0) throws ExtendedInvalidCipherTextException {
        return null;
    }

    public byte[] encode(byte[] key, byte[] iv, byte[] payload, int version, int resultCode, int flags, int commandId, byte[] data) {
        return null;
    }

    public byte[] createMessage(byte[] firstKey, byte[] secondKey, byte[] data, int flags, int ttl, int delay, int opcode, byte[] payload) {
        return null;
    }
}
