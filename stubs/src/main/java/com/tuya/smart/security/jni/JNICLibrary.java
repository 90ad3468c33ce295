package com.tuya.smart.security.jni;

import android.content.Context;

/**
 * Stand-in for the Tuya SDK's native (JNI) library: only what the program calls.
 */
public class JNICLibrary {

    public static Object doCommandNative(Context p0, int p1, byte[] p2, byte[] p3, String p4, String p5) {
        return null;
    }
}
