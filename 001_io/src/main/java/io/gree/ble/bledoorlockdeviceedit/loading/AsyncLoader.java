/*
 * Declares paired start and stop calls for asynchronous loading, with no arguments.
 */
package io.gree.ble.bledoorlockdeviceedit.loading;

public interface AsyncLoader {
    void startAsyncLoading();

    void stopAsyncLoading();
}
