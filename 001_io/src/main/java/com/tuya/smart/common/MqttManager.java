/*
 * Declares an MQTT client's lifecycle calls (start, stop, connect), a connection check, and
 * publish and subscribe operations that report through an MqttOperationCallback.
 */
package com.tuya.smart.common;

public interface MqttManager {
    void connect(String client, int allow, MqttOperationCallback callback);

    void publish(String client, MqttOperationCallback callback);

    void publishBytes(String client, byte[] payload, int qos, boolean retained, MqttOperationCallback callback);

    void subscribe(String[] topic, int[] qos, MqttOperationCallback callback);

    void start();

    void stop();

    boolean isConnected();
}
