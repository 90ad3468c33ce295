/*
 * Base for cube reply frames: the constructor keeps every byte after the first six in frameData.
 */
package io.gree.ble.device;

/**
 * 魔方应答帧的基类：去掉前6个字节（帧头和命令类型），frameData[0]为子命令
 */
public class BaseFrame {

    protected byte[] frameData;

    public BaseFrame(byte[] data) {
        // Clamping to the array length means a frame of six bytes or fewer gives an empty
        // frameData instead of throwing.
        int start = Math.min(6, data.length);
        frameData = new byte[data.length - start];
        System.arraycopy(data, start, frameData, 0, frameData.length);
    }
}
