/*
 * Reports an operation's outcome as either a bare success or a failure with a code and a message.
 */
package com.tuya.smart.common;

public interface MqttOperationCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
