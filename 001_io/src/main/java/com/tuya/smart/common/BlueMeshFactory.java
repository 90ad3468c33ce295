/*
 * Implements BlueMeshProvider as the one place that hands out mesh objects. Device and group
 * wrappers are new instances on every call, while managers, the status listener and the clients
 * come from shared singletons. newOta chooses between a SIG mesh and a standard mesh OTA by
 * looking up the device. Callers see only interface types, so the concrete classes can change here
 * without touching them.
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
import com.tuya.smart.sdk.bean.DeviceBean;

public class BlueMeshFactory implements BlueMeshProvider {

    @Override
    public ITuyaBlueMeshDevice newDevice(String meshId) {
        return new BlueMeshDevice(meshId);
    }

    @Override
    public ITuyaBlueMeshDevice newDeviceByUuid(String uuid) {
        // newDevice wraps a mesh id and this method a uuid; each call returns a fresh object.
        return new BlueMeshDeviceByUuid(uuid);
    }

    @Override
    public ITuyaBlueMeshGroup newGroup(long meshId) {
        return new BlueMeshGroup(meshId);
    }

    @Override
    public ITuyaBlueMeshGroup newGroupById(long groupId) {
        // newGroup and this method both take a single long but build different classes: one treats
        // it as a mesh id, the other as a group id.
        return new BlueMeshGroupById(groupId);
    }

    @Override
    public ITuyaBlueMeshGroup newGroupWithIds(String meshId, String name, String nodeId) {
        return new BlueMeshGroupCreator(meshId, name, nodeId);
    }

    @Override
    public IBlueMeshManager getMeshManager() {
        return BlueMeshManager.getInstance();
    }

    @Override
    public ISigMeshManager getSigMeshManager() {
        return SigMeshManager.getInstance();
    }

    @Override
    public void destroyMeshManager() {
        // Only the BlueMeshManager singleton is destroyed here; SigMeshManager is not touched.
        BlueMeshManager.getInstance().onDestroy();
    }

    @Override
    public IMeshStatusListener getStatusListener() {
        return MeshStatusListenerHolder.getInstance();
    }

    @Override
    public ITuyaBlueMeshClient getMeshClient() {
        return BlueMeshClientHolder.getInstance();
    }

    @Override
    public ITuyaSigMeshClient getSigMeshClient() {
        return SigMeshClientHolder.getInstance();
    }

    @Override
    public ITuyaBlueMeshConfig newConfig() {
        return new BlueMeshConfig();
    }

    /**
     * SigMeshOta is chosen only when DeviceService is registered, knows the builder's devId, and
     * its bean reports isSigMesh. Every other case falls back to BlueMeshOta, for example a devId
     * the manager doesn't know, which gives a null bean.
     */
    @Override
    public ITuyaBlueMeshOta newOta(TuyaBlueMeshOtaBuilder builder) {
        ITuyaBlueMeshOta ota;
        String devId = builder.getDevId();
        if (SdkServiceHolder.getService(DeviceService.class) != null) {
            DeviceBean deviceBean = SdkServiceHolder.getService(DeviceService.class).getDeviceManager().getDeviceBean(devId);
            if (deviceBean != null && deviceBean.isSigMesh()) {
                ota = new SigMeshOta(builder);
            } else {
                ota = new BlueMeshOta(builder);
            }
        } else {
            ota = new BlueMeshOta(builder);
        }
        return ota;
    }
}
