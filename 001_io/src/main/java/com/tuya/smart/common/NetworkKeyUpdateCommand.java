/*
 * Builds a request body from a network key's index and an IvIndexState's index and key bytes,
 * packing the two indexes into three bytes followed by the key. It reports opcode 0 and expects
 * reply opcode 32771.
 */
package com.tuya.smart.common;

import com.tuya.sdk.sigmesh.bean.NetworkKey;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetworkKeyUpdateCommand extends MeshCommand {

    private static final int ZERO = 0;

    private NetworkKey networkKey;

    private IvIndexState ivIndex;

    public NetworkKeyUpdateCommand(String str, NetworkKey networkKey, IvIndexState ivIndexState, DeviceInfo deviceInfo, BleRequestAction.Callback callback) {
        super(str, callback, deviceInfo);
        this.networkKey = networkKey;
        this.ivIndex = ivIndexState;
    }

    @Override
    public byte[] getPayload() {
        byte[] netKeyIndex = ByteArrayUtils.toByteArray(Integer.valueOf(this.networkKey.getKeyIndex()));
        byte[] keyIndex = ByteArrayUtils.toByteArray(Integer.valueOf(this.ivIndex.getKeyIndex()));
        // Three index bytes leave 16 bytes for the key: a longer key makes put throw
        // BufferOverflowException, and a shorter one leaves trailing zero bytes. Byte order has no
        // effect because only single bytes are written.
        ByteBuffer order = ByteBuffer.allocate(19).order(ByteOrder.BIG_ENDIAN);
        byte b = netKeyIndex[1];
        order.put(b);
        // Both 12-bit key indexes are packed into the next two bytes
        order.put((byte) ((netKeyIndex[0] & 0xf) | (keyIndex[1] << 4)));
        // keyIndex[1] is masked to 0-255 before the shift so its sign bits cannot reach the
        // result.
        order.put((byte) ((keyIndex[0] << 4) | ((keyIndex[1] & 0xff) >> 4)));
        order.put(this.ivIndex.getKey());
        return order.array();
    }

    @Override
    public int getOpcode() {
        return ZERO;
    }

    @Override
    public int getResponseOpcode() {
        return 32771;
    }
}
