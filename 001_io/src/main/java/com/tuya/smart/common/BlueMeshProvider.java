/*
 * Factory for mesh devices, groups, config and OTA objects, and accessor for the mesh and SIG mesh
 * managers, the clients and the mesh status listener. The implementation decides whether the
 * getters share one instance. destroyMeshManager is the teardown call that matches getMeshManager.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.IMeshStatusListener;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public interface BlueMeshProvider {

    ITuyaBlueMeshDevice newDevice(String meshId);

    /**
     * Takes a uuid where newDevice takes a mesh id; both return the same device interface.
     */
    ITuyaBlueMeshDevice newDeviceByUuid(String uuid);

    ITuyaBlueMeshGroup newGroup(long meshId);

    ITuyaBlueMeshGroup newGroupById(long groupId);

    /**
     * Unlike the two long-based group methods, this one takes a mesh id, a name and a node id, all
     * as strings.
     */
    ITuyaBlueMeshGroup newGroupWithIds(String meshId, String name, String nodeId);

    IBlueMeshManager getMeshManager();

    ISigMeshManager getSigMeshManager();

    void destroyMeshManager();

    IMeshStatusListener getStatusListener();

    ITuyaBlueMeshClient getMeshClient();

    ITuyaSigMeshClient getSigMeshClient();

    ITuyaBlueMeshConfig newConfig();

    ITuyaBlueMeshOta newOta(TuyaBlueMeshOtaBuilder builder);
}
