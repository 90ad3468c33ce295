package com.tuya.smart.sdk.bean;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class SigMeshBean {

    public String getName() {
        return null;
    }

    public String getMeshkey() {
        return null;
    }
}
