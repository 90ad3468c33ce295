package com.tuya.smart.camera.camerasdk.typlayer.callback;

import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Tuya camera SDK's stream listener (com.tuya.smart.camera, not served): decoded
 * video and audio frames and session status, as TuyaCameraPlayer receives them.
 */
public interface IRegistorIOTCListener {
    void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo info, Object camera);

    void receivePCMData(int sessionId, ByteBuffer pcm, TuyaAudioFrameInfo info, Object camera);

    void onSessionStatusChanged(Object camera, int sessionId, int errorCode);
}
