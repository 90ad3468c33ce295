package com.tuya.sdk.sigmesh.util;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class ExtendedInvalidCipherTextException extends Exception {

    public Object getTag() {
        return null;
    }
}
