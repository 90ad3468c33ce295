/*
 * getInstance builds a new SchemaManager on each call rather than sharing one, and getSchema
 * always returns null for any device id.
 */
package com.tuya.smart.common;

import java.util.Map;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class SchemaManager {

    public static SchemaManager getInstance() {
        return new SchemaManager();
    }

    public Map getSchema(String devId) {
        return null;
    }
}
