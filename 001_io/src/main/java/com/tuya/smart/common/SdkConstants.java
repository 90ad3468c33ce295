/*
 * Fixed SDK settings. SDK_TYPE is passed to the native command call.
 */
package com.tuya.smart.common;

public final class SdkConstants {

    public final static String EMPTY_VALUE = "";
    public final static String PACKAGE_NAME = "com.tuya.sdk.personal";
    public final static String BUILD_TYPE = "debug";
    public final static String SDK_VERSION = "1.0";
    public final static int SDK_TYPE = 1;
    /**
     * parseBoolean makes this a runtime value rather than a compile-time constant, so it is not
     * inlined into callers.
     */
    public static final boolean IS_ENABLED = Boolean.parseBoolean("true");

}
