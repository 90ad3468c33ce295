/*
 * Fixed build constants for the tuyamesh package, marked as a debug build at version 1.0, code 1.
 */
package com.tuya.smart.common;

public final class TuyaMeshBuildConfig {
    public static final String PACKAGE_NAME = "com.tuya.smart.tuyamesh";

    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    /**
     * Parsed from a literal string, so it is always true.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
