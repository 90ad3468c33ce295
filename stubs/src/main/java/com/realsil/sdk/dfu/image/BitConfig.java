package com.realsil.sdk.dfu.image;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's per-IC bit table (no registry serves it): for each
 * image bit number its legacy bit number, whether a version check applies and how versions
 * compare.
 */
public class BitConfig {
    public final int bitNumber;
    public final int legacyBitNumber;
    public final boolean enabled;
    public final int compareType;

    public static final BitConfig[] bitConfigs4 = {
            new BitConfig(0, 0, true, 1), new BitConfig(1, 1, true, 1), new BitConfig(2, 2, true, 2)};
    public static final BitConfig[] bitConfigs5 = {
            new BitConfig(0, 0, true, 3), new BitConfig(1, 1, true, 3), new BitConfig(2, 2, true, 6)};

    public BitConfig(int bitNumber, int legacyBitNumber, boolean enabled, int compareType) {
        this.bitNumber = bitNumber;
        this.legacyBitNumber = legacyBitNumber;
        this.enabled = enabled;
        this.compareType = compareType;
    }

    /** Whether the image of bitNumber is wanted: its bit is set in the file compatibility mask. */
    public static boolean isEnabled(int compat, int bitNumber) {
        return ((compat >> bitNumber) & 1) != 0;
    }

    @Override
    public String toString() {
        return "BitConfig{bitNumber=" + bitNumber + ", compareType=" + compareType + "}";
    }
}
