package com.realsil.sdk.core.bluetooth.scanner;

import java.util.Arrays;

/**
 * Stand-in for the Realtek (Realsil) Bluetooth SDK's scan record parser (no registry serves it):
 * the manufacturer specific data (AD type 0xFF) of an advertising record.
 */
public class SpecScanRecord {
    private final byte[] bytes;

    private SpecScanRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    public static SpecScanRecord parseFromBytes(byte[] scanRecord) {
        return scanRecord == null ? null : new SpecScanRecord(scanRecord);
    }

    /** The data after the 2-byte manufacturer id, or null when no such field is there. */
    public byte[] getManufacturerSpecificData(int manufacturerId) {
        int i = 0;
        while (i + 1 < bytes.length && bytes[i] != 0) {
            int len = bytes[i] & 0xFF;
            if (i + len >= bytes.length) {
                break;
            }
            if ((bytes[i + 1] & 0xFF) == 0xFF && len >= 3
                    && ((bytes[i + 2] & 0xFF) | (bytes[i + 3] & 0xFF) << 8) == manufacturerId) {
                return Arrays.copyOfRange(bytes, i + 4, i + 1 + len);
            }
            i += len + 1;
        }
        return null;
    }
}
