/*
 * Reads a connected flag from bit 0 of frame byte 11 at construction, so the frame needs at least
 * 12 bytes.
 */
package io.gree.ble.device;

public class DeviceStatusFrame {
    private boolean connected;

    public DeviceStatusFrame(byte[] frame) {
        parseFlags(frame);
    }

    public boolean isConnected() {
        return connected;
    }

    private void parseFlags(byte[] frame) {
        // Only bit 0 counts: 0x03 gives true, 0x02 gives false.
        connected = (frame[11] & 0xFF & 1) == 1;
    }
}
