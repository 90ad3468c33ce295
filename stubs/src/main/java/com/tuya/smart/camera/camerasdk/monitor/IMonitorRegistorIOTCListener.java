package com.tuya.smart.camera.camerasdk.monitor;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Tuya camera SDK's frame sink interface (com.tuya.smart.camera, not served).
 */
public interface IMonitorRegistorIOTCListener {
    void receiveFrameYUVData(int format, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int width, int height, Object extra);
}
