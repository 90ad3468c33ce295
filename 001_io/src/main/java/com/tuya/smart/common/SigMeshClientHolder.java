/*
 * getInstance always returns null, so no sig mesh client is ever handed to the caller.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class SigMeshClientHolder {

    public static ITuyaSigMeshClient getInstance() {
        return null;
    }
}
