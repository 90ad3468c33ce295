/*
 * Receives either a version string or a failure described by two strings.
 */
package com.tuya.smart.common;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public interface FirmwareVersionCallback {

    void onFailure(String p0, String p1);

    void onVersion(String p0);
}
