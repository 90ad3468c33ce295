/*
 * Fixed build constants for the mesh library package, marked as a debug build at version 1.0, code
 * 1.
 */
package com.tuya.smart.common;

public final class MeshLibBuildConfig {
    public static final String PACKAGE_NAME = "com.tuya.smart.meshlib";

    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    /**
     * DEBUG is parsed from a literal string, so it is always true.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
