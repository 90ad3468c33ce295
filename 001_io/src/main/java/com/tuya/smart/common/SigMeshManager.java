/*
 * getInstance always returns null instead of an ISigMeshManager, so callers must check before use.
 */
package com.tuya.smart.common;

import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class SigMeshManager {

    public static ISigMeshManager getInstance() {
        return null;
    }
}
