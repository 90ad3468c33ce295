/*
 * Wraps an encrypted payload in a CommandPacket frame and takes the payload back out of a received
 * frame; pack and packWithType build the same frame.
 */
package android.gree.ktlib.codec;

/**
 * APDU的传输方式：根据需求将APDU进行封包与解包
 *
 *
 */
public final class PacketTransform {
    public static final PacketTransform instance = new PacketTransform();

    /**
     * 对APDU包进行封包
     * @param internalPacket 加密后的数据
     * @return 装载了APDU数据的包
     */
    public final byte[] packWithType(byte packetType, byte[] internalPacket) {
        CommandPacket packet = new CommandPacket();
        packet.initHeader(packetType);
        packet.writeBytes(internalPacket, internalPacket.length);
        // finish trims the buffer, so getBuffer returns exactly header, payload and checksum.
        packet.finish();
        return packet.getBuffer();
    }

    public final byte[] pack(byte packetType, byte[] internalPacket) {
        CommandPacket packet = new CommandPacket();
        packet.initHeader(packetType);
        packet.writeBytes(internalPacket, internalPacket.length);
        packet.finish();
        return packet.getBuffer();
    }

    /**
     * 对APDU包进行解包
     *
     * @param data 要解析的数据（含所有字段）
     * @return 加密后的数据
     */
    public final byte[] unpack(byte[] data) {
        CommandPacket packet = new CommandPacket();
        packet.loadData(data, data.length);
        // available equals the length taken from byte 7, so the result is the payload alone, or
        // null when that length does not fit the data.
        return packet.readBytes(packet.available());
    }

    private PacketTransform() {
    }
}
