/*
 * Abstract base for firmware transfer whose methods all do nothing or return defaults. hasNext is
 * always false, so a loop driven by hasNext and nextPacket ends at once. Packets are null,
 * indexes, CRC and progress are 0, and updateProgress is false. No shown method touches
 * currentIndex.
 */
package com.tuya.smart.common;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public abstract class OtaDataProvider {
    protected int currentIndex;

    public void setFirmware(byte[] firmware) {
    }

    public void reset() {
    }

    public boolean hasNext() {
        return false;
    }

    public int getNextIndex() {
        return 0;
    }

    public byte[] nextPacket() {
        return null;
    }

    public byte[] buildPacket(int index) {
        return null;
    }

    public byte[] buildIndexPacket() {
        return null;
    }

    public void writeIndex(byte[] fw, int index) {
    }

    public void writeCrc(byte[] fw, int crc) {
    }

    public int computeCrc(byte[] fw) {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    protected boolean updateProgress() {
        return false;
    }
}
