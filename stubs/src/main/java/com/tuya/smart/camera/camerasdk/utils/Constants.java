package com.tuya.smart.camera.camerasdk.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the Tuya camera SDK's Constants helper (com.tuya.smart.camera, not served):
 * changeToSpeaker routes audio output to the loudspeaker.
 */
public class Constants {

    public static void changeToSpeaker(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }
}
