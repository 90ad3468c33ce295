package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC's SpeechError (no registry serves it): a failure with the service's
 * error code (10114: network, 20002: timeout, ...).
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
