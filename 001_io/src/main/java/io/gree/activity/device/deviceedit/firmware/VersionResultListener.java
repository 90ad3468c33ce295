/*
 * Receives a version string array, laid out according to the query, or an int error code.
 */
package io.gree.activity.device.deviceedit.firmware;

public interface VersionResultListener {

    void onVersionsLoaded(String[] versions);

    void onError(int code);
}
