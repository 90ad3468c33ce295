/*
 * Declares callbacks for a named event carrying JSON text, and for a reset.
 */
package com.tuya.smart.common;

public interface MeshEventListener {
    void onEvent(String method, String jsonData);

    void onReset();
}
