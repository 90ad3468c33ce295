/*
 * Returns the byte at index 2 of a headed frame; the array must hold at least three bytes.
 */
package io.gree.ble.device;

/**
 * 读取带帧头的帧中的回调编号（第2字节）
 */
class CommandIdReader {

    static byte getCallbackId(byte[] data) {
        return data[2];
    }
}
