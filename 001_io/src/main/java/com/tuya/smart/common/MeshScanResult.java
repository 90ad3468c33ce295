/*
 * Each setter accepts its value and discards it, so a MeshScanResult holds no vendor id, address,
 * key or status afterwards.
 */
package com.tuya.smart.common;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class MeshScanResult {

    public void setVendorId(int p0) {
    }

    public void setMacAddress(String p0) {
    }

    public void setSessionKey(byte[] p0) {
    }

    public void setStatus(int p0) {
    }
}
