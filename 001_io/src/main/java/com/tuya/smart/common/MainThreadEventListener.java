/*
 * Contract for receiving a ProxyHolder through onEventMainThread.
 */
package com.tuya.smart.common;

public interface MainThreadEventListener {
    void onEventMainThread(ProxyHolder mTuyaSmartCallback);
}
