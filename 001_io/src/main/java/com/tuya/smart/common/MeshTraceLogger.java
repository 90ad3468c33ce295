/*
 * Passes MQTT trace calls on to L, with debug traces going to L.i and errors and exceptions going
 * to L.e.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.mqtt.MqttTraceHandler;

public class MeshTraceLogger implements MqttTraceHandler {
    @Override
    public void traceDebug(String s, String s1) {
        L.i(s, s1);
    }

    @Override
    public void traceError(String s, String s1) {
        L.e(s, s1);
    }

    @Override
    public void traceException(String s, String s1, Exception e) {
        // The exception reaches L.e only as its message text, joined to the second argument after
        // a colon and a space.
        L.e(s, s1 + ": " + e.getMessage());
    }
}
