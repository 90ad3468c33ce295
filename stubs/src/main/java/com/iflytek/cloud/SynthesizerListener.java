package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC's SynthesizerListener (no registry serves it): told when speaking
 * ends (null error) or fails.
 */
public interface SynthesizerListener {
    void onCompleted(SpeechError error);
}
