/*
 * Reports the result of setting the delay lock, with its value and a message.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit.callback;

public interface DelayLockCallback {
    void onSetDelayLock(boolean flag, int value, String msg);
}
