/*
 * Implements MqttManager with a constructor that keeps nothing from its builder and operations
 * that do nothing. connect, publish, publishBytes and subscribe never invoke their callbacks,
 * start and stop have no effect, and isConnected always reports false, even after connect.
 */
package com.tuya.smart.common;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class MqttClientImpl implements MqttManager {

    public MqttClientImpl(MqttClientBuilder p0) {
    }

    public void connect(String client, int allow, MqttOperationCallback callback) {
    }

    public void publish(String client, MqttOperationCallback callback) {
    }

    public void publishBytes(String client, byte[] payload, int qos, boolean retained, MqttOperationCallback callback) {
    }

    public void subscribe(String[] topic, int[] qos, MqttOperationCallback callback) {
    }

    public void start() {
    }

    public void stop() {
    }

    public boolean isConnected() {
        return false;
    }
}
