package com.tuya.smart.android.blemesh.builder;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class TuyaBlueMeshOtaBuilder {

    public String getDevId() {
        return null;
    }
}
