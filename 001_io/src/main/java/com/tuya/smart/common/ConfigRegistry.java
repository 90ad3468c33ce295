/*
 * Holds config listeners between init and release, both of which take a Context; every method is
 * empty, so listeners are never stored or called.
 */
package com.tuya.smart.common;

import android.content.Context;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class ConfigRegistry {

    public void init(Context p0) {
    }

    public void addConfigListener(ConfigListener p0) {
    }

    public void removeConfigListener(ConfigListener p0) {
    }

    public void release(Context p0) {
    }
}
