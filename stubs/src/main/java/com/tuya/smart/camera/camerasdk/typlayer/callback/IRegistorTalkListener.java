package com.tuya.smart.camera.camerasdk.typlayer.callback;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Tuya camera SDK's talk listener (com.tuya.smart.camera, not served): the
 * captured microphone audio to send to the camera.
 */
public interface IRegistorTalkListener {
    void receiveSpeakerEchoData(ByteBuffer pcm);
}
