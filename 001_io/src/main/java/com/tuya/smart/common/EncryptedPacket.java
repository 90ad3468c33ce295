/*
 * Holds a prebuilt payload with version, type and two header codes. On setup it asks the
 * DeviceInfo to assemble the outgoing packet from them.
 */
package com.tuya.smart.common;

public class EncryptedPacket extends BaseOnOffGetAction {
    private static final String TAG = EncryptedPacket.class.getSimpleName();
    private final int version;
    private final int type;
    private final int flags2;
    private final int subType;
    private byte[] payload2;

    public EncryptedPacket(int type, int version, int flags2, int subType, byte[] payload2) {
        super();
        this.type = type;
        this.version = version;
        this.flags2 = flags2;
        this.subType = subType;
        this.payload2 = payload2;
    }

    @Override
    public int getCommandId() {
        // The command id is the constructor's flags2 argument, not the inherited flags field that
        // is passed separately to buildPacket.
        return this.flags2;
    }

    @Override
    public int getResponseCode() {
        return this.subType;
    }

    private static final int HEADER_SIZE = 4;

    @Override
    public byte[] buildPayload() {
        // As a side effect, this encodes the inherited payload into resultCode, so payload must be
        // set first. The returned bytes are payload2 unchanged.
        super.resultCode = ByteCodec.encode(super.payload);
        return this.payload2;
    }


    @Override
    public void setup(String meshId, String username, DeviceInfo deviceInfo, byte[] pwStr, byte[] meshAddress, BleRequestAction.Callback callback) {
        this.deviceId = meshId;
        this.payload = ByteArrayUtils.fromHexString(username);
        this.deviceInfo = deviceInfo;
        this.callback = callback;
        // This runs after payload is set so that resultCode holds the encoded username bytes
        // before buildPacket reads it.
        byte[] p = buildPayload();
        super.packet = deviceInfo.buildPacket(this.version, pwStr, meshAddress, payload, protocolVersion, resultCode, flags, getCommandId(), p);
        finish();
    }

    public final int getVersion() {
        return this.version;
    }

    public int getType() {
        return type;
    }
}
