package com.tuya.smart.android.common.utils;

import com.tuya.smart.camera.camerasdk.utils.MD5Utils;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class MD5Util {

    public static String md5AsBase64(String p0) {
        return MD5Utils.md5AsBase64(p0);
    }
}
