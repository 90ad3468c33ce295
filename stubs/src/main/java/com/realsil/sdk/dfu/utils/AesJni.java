package com.realsil.sdk.dfu.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's AES cipher (a JNI library there; no registry
 * serves it): AES/ECB without padding on one 16-byte block, with the JDK's provider.
 */
public class AesJni {
    private Cipher cipher;

    /** The mode argument is the SDK's key size selector; the key's length decides here. */
    public boolean aesInit(int mode, byte[] key) {
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return true;
        } catch (Exception e) {
            cipher = null;
            return false;
        }
    }

    public byte[] encrypt(byte[] data, int offset, int length) {
        try {
            return cipher.doFinal(data, offset, length);
        } catch (Exception e) {
            return null;
        }
    }
}
