package com.tuya.smart.mqtt;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public interface MqttTraceHandler {

    void traceDebug(String s, String s1);

    void traceError(String s, String s1);

    void traceException(String s, String s1, Exception e);
}
