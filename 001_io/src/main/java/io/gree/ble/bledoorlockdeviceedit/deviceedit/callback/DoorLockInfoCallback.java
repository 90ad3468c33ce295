/*
 * Receives door lock info query results, unbind success or failure, a Bluetooth-opened notice and
 * the voice effect query result.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit.callback;

public interface DoorLockInfoCallback {
    void onQueryDoorLockInfo(boolean isSuccess, byte[] info, float result, float result2);
    void onUnBindSuccess();
    void onBleOpened();
    void onQueryVoiceEffectInfo(boolean isSuccess, String result);
    void onUnBindFail(String error);
}
