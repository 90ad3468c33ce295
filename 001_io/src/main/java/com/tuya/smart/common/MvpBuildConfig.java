/*
 * Fixed build constants for the mvp package, marked as a debug build at version 3.11.0, code 9.
 */
package com.tuya.smart.common;

public final class MvpBuildConfig {
    public static final String PACKAGE_NAME = "com.tuya.smart.mvp";

    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 9;
    public static final String VERSION_NAME = "3.11.0";

    /**
     * Parsed from a literal string, so it is always true.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
