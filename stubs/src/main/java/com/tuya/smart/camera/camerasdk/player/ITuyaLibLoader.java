package com.tuya.smart.camera.camerasdk.player;

/**
 * Stand-in for the Tuya camera SDK's native library loader interface (com.tuya.smart.camera, not
 * served; TuyaCameraPlayer of the same package is in 001_io).
 */
public interface ITuyaLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
