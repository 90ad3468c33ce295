package com.tuya.sdk.sigmesh.bean;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class ProvisionedMeshNode {

    public static ProvisionedMeshNode createDefaultMeshNode(String p0, String p1, String p2, byte[] p3, byte[] p4, byte[] p5) {
        return null;
    }
}
