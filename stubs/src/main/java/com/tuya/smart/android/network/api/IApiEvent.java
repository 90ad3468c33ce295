package com.tuya.smart.android.network.api;

/**
 * Stand-in for the Tuya SDK's cloud-call listener (com.tuya.smart.android, not served): told of
 * each answered call.
 */
public interface IApiEvent {
    void onSuccess(ApiEventBean event);
}
