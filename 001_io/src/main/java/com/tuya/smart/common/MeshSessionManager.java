/*
 * getInstance returns one eagerly built instance. The current action and device info are always
 * null, and getSessionKey hands out a new two-byte array on every call, so one caller's changes
 * never reach another.
 */
package com.tuya.smart.common;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class MeshSessionManager {
    private static final MeshSessionManager INSTANCE = new MeshSessionManager();

    public static MeshSessionManager getInstance() {
        return INSTANCE;
    }

    public BaseAction getCurrentAction() {
        return null;
    }

    public DeviceInfo getDeviceInfo() {
        return null;
    }

    public byte[] getSessionKey() {
        return new byte[2];
    }
}
