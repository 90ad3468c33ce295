package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC's RecognizerResult (no registry serves it): one piece of a
 * recognition, as JSON text.
 */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
