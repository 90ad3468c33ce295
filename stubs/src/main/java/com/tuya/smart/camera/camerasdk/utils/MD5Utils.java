package com.tuya.smart.camera.camerasdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Tuya camera SDK's MD5 helper (com.tuya.smart.camera, not served):
 * md5AsBase64 is the MD5 of the UTF-8 text, Base64-encoded on one line.
 */
public class MD5Utils {

    public static String md5AsBase64(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
