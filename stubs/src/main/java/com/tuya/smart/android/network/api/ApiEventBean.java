/*
 * Setters only: nothing in this stub reads the recorded fields back.
 */
package com.tuya.smart.android.network.api;

/**
 * Stand-in for the Tuya SDK's record of one cloud call (com.tuya.smart.android, not served), as
 * the HTTP interceptor fills it in.
 */
public class ApiEventBean {
    private String api;
    private String apiVersion;
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private String requestTime;
    private String responseTime;
    private String useTime;

    public void setApi(String api) {
        this.api = api;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
