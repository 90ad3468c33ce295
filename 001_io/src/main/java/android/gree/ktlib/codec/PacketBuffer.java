/*
 * Wraps a byte array with a write cursor and a read cursor, both indexed from base - offset.
 * writeBytes and writeUnsigned fill a region that readBytes can later take back out. Subclasses
 * move base and offset to reach header fields before switching to the payload region.
 */
package android.gree.ktlib.codec;

import java.nio.charset.Charset;

/**
 * 数据包缓冲区类
 * 支持缓冲区，数据读写操作
 *
 *    PacketBuffer全局变量：
 *      position 已写入的数据长度，在写操作时自增
 *      readPosition 已读取的数据长度，在读操作时自增
 *      base 数据区在buffer中的起始位置
 *      offset 读/写时从base中减去的偏移
 *      lengthFieldSize 未使用
 *
 */
public class PacketBuffer {
    private byte[] buffer = new byte[512];
    private int position;
    private int base;
    private int offset;
    private int readPosition;
    private int lengthFieldSize = 3;

    public PacketBuffer() {

    }

    // 写入指定位段的字节到缓冲区中
    public final void writeBytes(byte[] pd, int len) {
        // A write past the end of buffer throws ArrayIndexOutOfBoundsException from arraycopy
        // before position advances.
        System.arraycopy(pd, 0, buffer, position + base - offset, len);
        position += len;
    }

    //  写入指定位段的整形到缓冲区中
    //  id:写入值   n:写入字节数
    public final void writeUnsigned(int id, int n) {//n大于0且小于等于4
        if (n > 0) {
            byte[] tmp = new byte[n];
            // Values are big-endian and at most 4 bytes are written: writeUnsigned(0x01020304, 4)
            // stores 01 02 03 04, while n = 2 keeps only 03 04.
            int k = n > 4 ? 4 : n;
            for (int i = k - 1; i >= 0; i--) {
                tmp[i] = (byte) (0xFF & id);
                id >>= 8;
            }
            System.arraycopy(tmp, 0, buffer, position + base - offset, k);
            position += k;
        }
    }

    /**
     * 缓冲区的数据长度（与readPosition有关）
     */
    public final int available() {
        return position - readPosition;
    }

    /**
     * 获得缓冲区的数据长度限度
     */
    public final int getLimit() {
        // Counts from index 0, so with base 16 and 32 bytes written the limit is 48.
        return position + base;
    }

    /**
     * 从PacketBuffer中读取数据
     * 支持边界检测
     */
    public final byte[] readBytes(int length) {
        byte[] ret = null;

        int start = readPosition + base - offset;
        // Returns null instead of throwing when length is negative, exceeds the unread written
        // bytes, or the slice leaves the array; readPosition moves only on success.
        if (length >= 0 && position >= readPosition + length
                && start >= 0 && start + length <= buffer.length) {
            ret = new byte[length];
            System.arraycopy(buffer, start, ret, 0, length);
            readPosition += length;
        }
        return ret;
    }

    public final void setBuffer(byte[] byteArray) {
        buffer = byteArray;
    }

    public final byte[] getBuffer() {
        return buffer;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }

    public final void setBase(int base) {
        this.base = base;
    }

    public final int getBase() {
        return base;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    private static final Charset gb2312Charset = Charset.forName("GB2312");

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
