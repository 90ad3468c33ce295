package com.tuya.smart.android.device.bean;

import java.util.List;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class EnumSchemaBean {
    private List<String> range;

    public List<String> getRange() {
        return range;
    }
}
