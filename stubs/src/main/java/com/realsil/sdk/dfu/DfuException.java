package com.realsil.sdk.dfu;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's DFU error (no registry serves it): a message and
 * an error code.
 */
public class DfuException extends Exception {
    private final int code;

    public DfuException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
