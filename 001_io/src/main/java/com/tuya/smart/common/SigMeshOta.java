/*
 * Implements ITuyaBlueMeshOta from a TuyaBlueMeshOtaBuilder passed to its constructor. It keeps
 * none of the builder's settings, so it holds no state.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;

import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class SigMeshOta implements ITuyaBlueMeshOta {

    public SigMeshOta(TuyaBlueMeshOtaBuilder p0) {
    }
}
