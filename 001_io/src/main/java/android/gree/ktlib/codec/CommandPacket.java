/*
 * Builds and parses one frame. initHeader prepares a 256-byte buffer with header fields, the
 * caller writes the payload from index 12, and finish fills in sequence, lengths and checksum,
 * then trims the buffer. loadData instead takes a received frame and sets the read window over its
 * payload.
 */
package android.gree.ktlib.codec;

import java.util.Random;

/**
 * APDU数据包的封装与解析
 * 静态变量sequence为数据包序号
 */
public final class CommandPacket extends PacketBuffer {

    /**
     * 构建APDU的包头
     */
    public final void initHeader(byte packetType) {
        int tempOperatorId;
        setBuffer(new byte[256]);
        setBase(15);
        getBuffer()[1] = 1;
        getBuffer()[2] = 1;
        Random random = new Random();
        tempOperatorId = random.nextInt();
        tempOperatorId = Math.abs(tempOperatorId);
        // Base 3 with offset 0 puts the next write at index 3, so the random value fills bytes
        // 3..6 big-endian.
        setBase(3);
        setOffset(0);
        /* 第3-6字节写入随机数 */
        writeUnsigned(tempOperatorId, 4);
        getBuffer()[8] = packetType;
        getBuffer()[9] = 2;
        // Writes now land at position + 16 - 4, which is index 12 onward.
        setBase(16);
        setOffset(4); /* 数据从第12字节开始写入，其后留4字节校验和 */

        setPosition(0);
    }


    /**
     * 完成APDU编码：添加APDU循环计数字段、写入数据字段位段长度和数据字段长度、添加校验位段
     */
    public final int finish() {
        int i;
        int total = 0;
        // sequence is static, so each finished frame from any instance takes the next value,
        // wrapping as a byte.
        getBuffer()[0] = sequence++;
        getBuffer()[7] = (byte) (getPosition() + 9);
        getBuffer()[10] = (byte) (getPosition() >> 8);
        getBuffer()[11] = (byte) (getPosition() & 0xFF);

        // The checksum is the sum of the unsigned payload bytes, stored big-endian after the
        // payload. For a 32-byte payload: byte 7 = 41, bytes 10..11 = 0x00 0x20, checksum at
        // 44..47, trimmed buffer of 48 bytes.
        for (i = 0; i < getPosition(); i++) {
            total += ((int) getBuffer()[i + 12]) & 255;
        }
        getBuffer()[getPosition() + getBase() - 4] = (byte) ((total >> 24) & 255);
        getBuffer()[getPosition() + getBase() - 3] = (byte) ((total >> 16) & 255);
        getBuffer()[getPosition() + getBase() - 2] = (byte) ((total >> 8) & 255);
        getBuffer()[getPosition() + getBase() - 1] = (byte) (total & 255);

        byte[] temp = new byte[getLimit()];
        System.arraycopy(getBuffer(), 0, temp, 0, getLimit());
        setBuffer(temp);
        return getPosition();
    }

    public final void loadData(byte[] data, int len) {/*data为要解析的数据，len为数据长度*/
        setBuffer(new byte[len]);
        System.arraycopy(data, 0, getBuffer(), 0, len);
        // Payload length is byte 7 minus 9; a frame of 7 bytes or fewer gives -9, which readBytes
        // rejects.
        setPosition(len > 7 ? getBuffer()[7] & 0xFF : 0);
        setPosition(getPosition() - 9);
        setOffset(4);
        setBase(16);
    }

    private static byte sequence = 0;

    public static final Companion companion2 = new Companion();

    /**
     * 静态内部类
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
