package com.tuya.sdk.sigmesh.bean;

import com.tuya.smart.sdk.bean.SigMeshBean;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class TuyaSigMeshBean {

    public TuyaSigMeshBean(SigMeshBean p0, ProvisionedMeshNode p1) {
    }

    public void setMacAdress(String p0) {
    }

    public void setStatus(int p0) {
    }
}
