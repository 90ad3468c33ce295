/*
 * Reports whether setting the volume worked, with the value and a message.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit.callback;

public interface VolumeCallback {
    void onSetVolume(boolean isSuccess, int value, String msg);
}
