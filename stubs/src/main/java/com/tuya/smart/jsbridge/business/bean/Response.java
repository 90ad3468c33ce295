package com.tuya.smart.jsbridge.business.bean;

/**
 * Stand-in for the Tuya hybrid container's answer to a page (com.tuya.smart.jsbridge, not
 * served), sent as JSON: success, errorCode, errorMsg, data.
 */
public class Response {
    public static final String REQUEST_SERVER_FAIL = "REQUEST_SERVER_FAIL";
    public static final String REQUEST_SERVER_NO_DATA = "REQUEST_SERVER_NO_DATA";

    private boolean success;
    private String errorCode;
    private String errorMsg;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
