package com.tuya.smart.android.network.http;

/**
 * Stand-in for the Tuya SDK's BusinessResponse (com.tuya.smart.android, not served): the error
 * code and message of a cloud request's answer.
 */
public class BusinessResponse {
    private final String errorCode;
    private final String errorMsg;

    public BusinessResponse(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
