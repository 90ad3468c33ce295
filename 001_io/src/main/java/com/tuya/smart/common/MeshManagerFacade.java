/*
 * Static shortcuts that send mesh lookup and stopMesh through the instance
 * MeshManagerHolder.getInstance returns.
 */
package com.tuya.smart.common;

public class MeshManagerFacade {

    public static MeshManager getMeshManager() {
        return MeshManagerHolder.getInstance();
    }

    public static void stopMesh() {
        MeshManagerHolder.getInstance().stopMesh();
    }
}
