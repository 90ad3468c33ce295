package com.tuya.sdk.tuyamesh.bean;

import java.util.UUID;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class CommandBean {

    public static CommandBean newInstance() {
        return new CommandBean();
    }

    public UUID serviceUUID;

    public String macAddress;

    public UUID characteristicUUID;

    public byte[] data;
}
