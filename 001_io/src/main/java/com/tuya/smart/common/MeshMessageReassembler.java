/*
 * Takes a string and a callback for messages, enable and disable events and errors. The
 * constructor keeps neither, and start does nothing, so no callback method is ever called.
 */
package com.tuya.smart.common;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class MeshMessageReassembler {
    public interface MeshMessageCallback {
        void onMessage(byte[] data);

        void onEnabled(String macAddress);

        void onDisabled();

        void onError(String error_code, String error_message);
    }

    public void start() {
    }

    public MeshMessageReassembler(String p0, MeshMessageCallback p1) {
    }
}
