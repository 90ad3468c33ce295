/*
 * Abstract request that copies its params and command code from a CommandBuilder at construction;
 * the command is then fixed, and send does nothing here.
 */
package com.tuya.smart.common;

import com.tuya.sdk.hardwareprotocol.bean.HRequest;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public abstract class BaseRequest {

    protected Object params;
    private final int command;

    /**
     * builder must not be null, since both fields are read from it at once.
     */
    public BaseRequest(CommandBuilder builder) {
        params = builder.getValue();
        command = builder.getCode();
    }

    public int getCommand() {
        return command;
    }

    public void send(ResultCallback<HRequest> callback) {
    }
}
