/*
 * Decides whether a gateway version string is supported, and names known version numbers as float
 * constants.
 */
package com.tuya.smart.common;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.TuyaUtil;

public class HgwVersionChecker {
    /**
     * The threshold that isSupportedVersion passes to TuyaUtil.checkHgwVersion; it equals
     * VERSION_3_2.
     */
    public static final float MIN_HGW_VERSION = 3.2f;
    public static final float VERSION_1_0 = 1.0f;
    public static final float VERSION_1_1 = 1.1f;
    public static final float VERSION_3_1 = 3.1f;
    public static final float VERSION_3_2 = 3.2f;
    public static final String VERSION_1_1_TEXT = "1.1";
    public static final float VERSION_3_3 = 3.3f;
    // passes the hgw check against 3.2, or is exactly "1.1"
    public static boolean isSupportedVersion(String versionText) {
        // TextUtils.equals tolerates null, so the second test compares the exact text: "1.1"
        // passes it, while "1.10" does not.
        return TuyaUtil.checkHgwVersion(versionText, MIN_HGW_VERSION) || TextUtils.equals(versionText, VERSION_1_1_TEXT);
    }
}
