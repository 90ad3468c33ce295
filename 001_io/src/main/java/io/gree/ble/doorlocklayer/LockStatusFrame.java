/*
 * Decodes a status byte at offset 7: bit 3 is the alarm flag, bits 1–2 are the level (kept as 0,
 * 2, 4 or 6), bit 0 is the locked flag, and the next six bytes become unsigned values.
 */
package io.gree.ble.doorlocklayer;

public class LockStatusFrame {

    private int level;
    private boolean alarm;
    private boolean locked;
    private short[] values;

    public LockStatusFrame(byte[] bytes) {
        parse(bytes);
    }

    public int getLevel() {
        return level;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * The array needs at least 14 bytes; a shorter one throws ArrayIndexOutOfBoundsException.
     */
    private void parse(byte[] bytes) {
        final int start = 7;
        int level = bytes[start] & 0xFF;

        alarm = (level & 0x08) == 0x08;

        int levelBits = level & 0x06;
        if (levelBits == 0x02) {
            this.level = 0x02;
        } else if (levelBits == 0x04) {
            this.level = 0x04;
        } else if (levelBits == 0x06) {
            this.level = 0x06;
        }

        locked = (level & 0x01) == 0x01;

        values = new short[6];
        for (int i = 0; i < values.length; i++) {
            values[i] = (short) (bytes[start + i + 1] & 0xFF);
        }
    }
}
