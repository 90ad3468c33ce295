/*
 * Mesh group built from a long group id that the constructor does not keep; it adds no members to
 * the group interface.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class BlueMeshGroupById implements ITuyaBlueMeshGroup {

    public BlueMeshGroupById(long p0) {
    }
}
