/*
 * Fixed build constants for the network SDK package: a release build at version 1.0, code 1, with
 * DEBUG set to false.
 */
package com.tuya.smart.common;

public final class NetworkBuildConfig {
    public static final String PACKAGE_NAME = "tuya.network.sdk.android";

    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    public static final boolean DEBUG = false;
}
