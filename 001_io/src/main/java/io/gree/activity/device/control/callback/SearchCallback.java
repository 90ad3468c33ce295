/*
 * Outcome of a device search: the matched scan result, or failure with a string.
 */
package io.gree.activity.device.control.callback;

import com.ralbevik.ble.gatt.BleScanResult;

public interface SearchCallback {
    void onDeviceFound(BleScanResult result);

    void onSearchFailed(String s);
}
