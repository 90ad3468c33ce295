package com.realsil.sdk.dfu.model;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's image version entry (no registry serves it): the
 * bit number of an image and the device's version of it.
 */
public class VersionEntry {
    private final int bitNumber;
    private final int version;

    public VersionEntry(int bitNumber, int version) {
        this.bitNumber = bitNumber;
        this.version = version;
    }

    public int getBitNumber() {
        return bitNumber;
    }

    public int getVersion() {
        return version;
    }
}
