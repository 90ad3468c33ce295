package com.aes.gcm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the vendor's AES-GCM JNI library (com.aes.gcm, no registry serves it), done with
 * the JDK: AES key from the key text (16, 24 or 32 characters as they are, other text through
 * MD5, empty text the built-in key), a random 12-byte nonce before the cipher text in output,
 * the 16-byte tag apart in tag, both Base64.
 */
public class GcmLib {
    private static final String BUILT_IN_KEY = "gcm-stand-in-key";
    private static final int NONCE = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Encrypts request.input with request.key into request.output and request.tag. */
    public static void encrypt(GcmRequest request) {
        try {
            byte[] nonce = new byte[NONCE];
            RANDOM.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(request.key), new GCMParameterSpec(TAG_BITS, nonce));
            byte[] sealed = cipher.doFinal(request.input.getBytes(StandardCharsets.UTF_8));
            int textLen = sealed.length - TAG_BITS / 8;
            byte[] out = new byte[NONCE + textLen];
            System.arraycopy(nonce, 0, out, 0, NONCE);
            System.arraycopy(sealed, 0, out, NONCE, textLen);
            request.output = Base64.getEncoder().encodeToString(out);
            request.tag = Base64.getEncoder().encodeToString(Arrays.copyOfRange(sealed, textLen, sealed.length));
        } catch (Exception e) {
            request.output = null;
            request.tag = null;
        }
    }

    /** Decrypts request.output with request.key and request.tag into request.result. */
    public static void decrypt(GcmRequest request) {
        try {
            byte[] in = Base64.getDecoder().decode(request.output);
            byte[] tag = Base64.getDecoder().decode(request.tag);
            byte[] sealed = new byte[in.length - NONCE + tag.length];
            System.arraycopy(in, NONCE, sealed, 0, in.length - NONCE);
            System.arraycopy(tag, 0, sealed, in.length - NONCE, tag.length);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(request.key), new GCMParameterSpec(TAG_BITS, in, 0, NONCE));
            request.result = new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
        } catch (Exception e) {
            request.result = null;
        }
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        String text = key == null || key.isEmpty() ? BUILT_IN_KEY : key;
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            bytes = MessageDigest.getInstance("MD5").digest(bytes);
        }
        return new SecretKeySpec(bytes, "AES");
    }
}
