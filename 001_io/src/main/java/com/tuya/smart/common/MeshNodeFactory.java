/*
 * Copies fields from a BLE search result into mesh beans. It puts scan metadata onto an existing
 * scan result, and it puts node identity and keys into a new sig mesh bean that wraps a
 * provisioned node.
 */
package com.tuya.smart.common;

import com.inuker.bluetooth.library.e.c_2;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

public class MeshNodeFactory {

    /**
     * Overwrites four fields of meshScanResult in place and returns that same object.
     */
    public static MeshScanResult applyScanResult(MeshScanResult meshScanResult,
                                                               SearchDeviceBean b) {
        meshScanResult.setVendorId(b.getVendorId());
        meshScanResult.setMacAddress(b.getMacAdress());
        meshScanResult.setSessionKey(b.getSessionKey());
        meshScanResult.setStatus(b.getStatus());
        return meshScanResult;
    }

    public static TuyaSigMeshBean createSigMeshBean(SigMeshBean sigMeshBean, SearchDeviceBean b,DeviceBean device) {
        String devKey="";
        String unicastAddress="00";
        // Without a device, the node gets unicast "00" and an empty dev key before conversion.
        if (device!=null) {
            unicastAddress = device.getNodeId();
            devKey = device.getDevKey();
        }
        ProvisionedMeshNode meshNode = ProvisionedMeshNode.createDefaultMeshNode(
                b.getMeshName(),
                b.getMacAdress(),
                sigMeshBean.getName(),
                c_2.a(unicastAddress),
                ByteArrayUtils.fromHexString(devKey),
                ByteArrayUtils.fromHexString(sigMeshBean.getMeshkey()));
        TuyaSigMeshBean tuyaSigMeshBean = new TuyaSigMeshBean(sigMeshBean,meshNode);
        // MAC and status come from the search result, not from sigMeshBean.
        tuyaSigMeshBean.setMacAdress(b.getMacAdress());
        tuyaSigMeshBean.setStatus(b.getStatus());
        return tuyaSigMeshBean;
    }
}
