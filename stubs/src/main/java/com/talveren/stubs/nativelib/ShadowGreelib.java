package com.talveren.stubs.nativelib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native library libgree (System.loadLibrary("gree"), no registry serves it) behind
 * com.talveren.nativelib.Greelib: a Robolectric shadow of its native methods, done with the JDK.
 * AES-ECB with PKCS5 padding; mode 0 uses the device's key (str2), mode 1 the built-in key (the LAN
 * device stand-in knows it too); key text of 16, 24 or 32 characters is taken as it is, other text
 * through MD5. Encrypt gives Base64, Decrypt2 takes Base64, DecryptByPower takes the raw bytes.
 * Registered for all tests in 001_io's robolectric.properties (shadows=).
 */
@Implements(className = "com.talveren.nativelib.Greelib")
public class ShadowGreelib {
    private static final String BUILT_IN_KEY = "lib-stand-in-key";

    @Implementation
    protected String Encrypt(String str1, String str2, int encMode) {
        return encrypt(str1, str2, encMode);
    }

    @Implementation
    protected byte[] Decrypt2(String str1, String str2, int encMode) {
        try {
            return run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(str1.trim()), str2, encMode);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected byte[] DecryptByPower(byte[] data, int length, String str2, int encMode) {
        try {
            byte[] in = new byte[length];
            System.arraycopy(data, 0, in, 0, length);
            return run(Cipher.DECRYPT_MODE, in, str2, encMode);
        } catch (Exception e) {
            return null;
        }
    }

    /** Encrypts text as the native Encrypt does (Base64 out; null when it can't). */
    public static String encrypt(String text, String key, int mode) {
        try {
            return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key, mode));
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts what encrypt gave (null when it can't). */
    public static String decrypt(String base64, String key, int mode) {
        try {
            return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(base64.trim()), key, mode), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] run(int op, byte[] in, String key, int mode) throws Exception {
        String text = mode == 0 ? key : BUILT_IN_KEY;
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            bytes = MessageDigest.getInstance("MD5").digest(bytes);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(op, new SecretKeySpec(bytes, "AES"));
        return cipher.doFinal(in);
    }
}
