package com.realsil.sdk.core.continuation;

/**
 * Stand-in for the Realtek (Realsil) SDK's CRC helper (no registry serves it): CRC-16/CCITT.
 */
public class CrcUtils {

    public static int calculate(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
