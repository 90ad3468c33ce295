package com.tuya.smart.camera.camerasdk.bean;

/**
 * Stand-in for the Tuya camera SDK's audio frame info (com.tuya.smart.camera, not served).
 */
public class TuyaAudioFrameInfo {
    public int nSampleRate;
    public int nChannelNum;
}
