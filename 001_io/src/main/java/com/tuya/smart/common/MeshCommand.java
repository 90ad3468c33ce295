/*
 * Base for mesh requests: subclasses supply the opcode, payload and expected reply opcode, and
 * encode turns them into bytes through DeviceInfo.createMessage and then calls buildMessage.
 * Flags, TTL and delay are final and always zero, so no subclass can change them.
 */
package com.tuya.smart.common;

public abstract class MeshCommand extends BaseAction {
    protected byte[] payload;

    public abstract byte[] getPayload();

    public abstract int getOpcode();

    public abstract int getResponseOpcode();

    public MeshCommand(String str, BleRequestAction.Callback callback, DeviceInfo deviceInfo2) {
        super(str, callback, deviceInfo2);
    }

    public MeshCommand() {
    }

    public final int getFlags() {
        return 0;
    }

    public final int getTtl() {
        return 0;
    }

    public final int getDelay() {
        return 0;
    }

    public void encode(byte[] firstKey, byte[] secondKey, byte[] data) {
        encode(this.name, this.deviceInfo, firstKey, secondKey, data, this.callback);
    }

    /**
     * Fields are set first because createMessage is called on this.deviceInfo and getPayload runs
     * inside its argument list; buildMessage runs last so it sees the newly set encoded bytes.
     */
    public void encode(String str, DeviceInfo deviceInfo2, byte[] firstKey, byte[] secondKey, byte[] data, BleRequestAction.Callback callback) {
        this.name = str;
        this.deviceInfo = deviceInfo2;
        this.callback = callback;
        // payload keeps the raw data argument, not the result of getPayload.
        this.payload = data;
        this.encoded = this.deviceInfo.createMessage(firstKey, secondKey, data, getFlags(), getTtl(), getDelay(), getOpcode(), getPayload());
        buildMessage();
    }
}
