package com.tuya.smart.camera.camerasdk.bean;

/**
 * Stand-in for the Tuya camera SDK's video frame info (com.tuya.smart.camera, not served).
 */
public class TuyaVideoFrameInfo {
    public int nWidth;
    public int nHeight;
    public long nTimeStamp;
}
