/*
 * Static reporter that takes four strings and an int; reportDps does nothing here.
 */
package com.tuya.smart.common;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class DpsReporter {

    public static void reportDps(String p0, String p1, String p2, int p3, String p4) {
    }
}
