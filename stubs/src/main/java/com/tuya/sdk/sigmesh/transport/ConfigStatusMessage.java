package com.tuya.sdk.sigmesh.transport;

import com.tuya.sdk.sigmesh.bean.AccessMessage;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public abstract class ConfigStatusMessage {

    protected AccessMessage message;
    protected byte[] parameters;

    public ConfigStatusMessage(AccessMessage message) {
        this.message = message;
    }

    public void parseStatusParameters() {
    }

    public int getOpCode() {
        return 0;
    }
}
