/*
 * Dispatches data-point events three ways: by device id with an object and two maps, by object
 * with two maps, or by id with a single map.
 */
package com.tuya.smart.common;

import java.util.Map;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public interface DpsEventService {

    void dispatchDeviceEvent(String p0, Object p1, Map<String,Object> p2, Map<String,Object> p3);

    void dispatchObjectEvent(Object p0, Map<String,Object> p1, Map<String,Object> p2);

    void dispatchDpsEvent(String p0, Map<String,Object> p1);
}
