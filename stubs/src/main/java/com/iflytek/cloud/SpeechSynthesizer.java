package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

/**
 * Stand-in for iFlytek MSC's SpeechSynthesizer (no registry serves it): one synthesizer for the
 * app, speaking through the device's own text-to-speech engine, at the set speed (50 = normal)
 * and volume (0..100).
 */
public class SpeechSynthesizer {
    private static SpeechSynthesizer instance;

    private final TextToSpeech tts;
    private float speed = 1f;
    private float volume = 1f;

    private SpeechSynthesizer(Context context) {
        tts = new TextToSpeech(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                    }
                });
    }

    /**
     * The listener is ignored here, unlike iFlytek's, which reports readiness through its onInit.
     */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (instance == null) {
            instance = new SpeechSynthesizer(context);
        }
        return instance;
    }

    public boolean setParameter(String key, String value) {
        try {
            if (SpeechConstant.SPEED.equals(key)) {
                speed = Integer.parseInt(value) / 50f;
            } else if (SpeechConstant.VOLUME.equals(key)) {
                volume = Integer.parseInt(value) / 100f;
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        tts.setSpeechRate(speed);
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
        int result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, "speech");
        // Only a failed start reaches the listener; iFlytek's also calls onCompleted with a null
        // error when speaking ends, which this stub never does.
        if (listener != null && result != TextToSpeech.SUCCESS) {
            listener.onCompleted(new SpeechError(result));
        }
        return result;
    }

    public boolean isSpeaking() {
        return tts.isSpeaking();
    }

    public void stopSpeaking() {
        tts.stop();
    }

    public boolean destroy() {
        synchronized (SpeechSynthesizer.class) {
            tts.shutdown();
            if (instance == this) {
                instance = null;
            }
        }
        return true;
    }
}
