/*
 * Fixed build constants for the sweeper package, marked as a debug build at version 3.11.0, code
 * 9.
 */
package com.tuya.smart.common;

public final class SweeperBuildConfig {
    public static final String PACKAGE_NAME = "com.tuya.smart.sweeper";

    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 9;
    public static final String VERSION_NAME = "3.11.0";

    /**
     * Parsed from a literal string, so it is always true.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
