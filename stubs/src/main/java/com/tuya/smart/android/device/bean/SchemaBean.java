package com.tuya.smart.android.device.bean;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class SchemaBean {
    private String mode;
    private String type;
    private String schemaType;
    private String property;

    public String getMode() {
        return mode;
    }

    public String getType() {
        return type;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public String getProperty() {
        return property;
    }
}
