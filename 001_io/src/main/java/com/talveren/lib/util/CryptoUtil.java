/*
 * Wraps byte-to-string encoding through the codec.base64 BytesEncoder and BytesDecoder, and AES in
 * ECB mode with PKCS7 padding for byte arrays. Keys are used directly as AES keys, so they must be
 * 16, 24 or 32 bytes long or Cipher.init throws InvalidKeyException.
 */
package com.talveren.lib.util;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import codec.base64.BytesDecoder;
import codec.base64.BytesEncoder;

public class CryptoUtil {
    /**
     * 编码字节信息
     */
    public static String encodeBytes(byte[] byteData) {
        BytesEncoder encoder = new BytesEncoder();
        return encoder.encodeString(byteData);
    }

    /**
     * 解码字节信息
     */
    public static byte[] decodeBytes(String encodeData) throws IOException {
        BytesDecoder decoder = new BytesDecoder();
        return decoder.decodeString(encodeData);
    }


    /**
     * AES加密
     */
    public static byte[] aesEncrypt(byte[] data, byte[] key) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        // The transformation string must be offered by an installed provider, otherwise
        // getInstance throws.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }

    /**
     * AES解密
     */
    public static String aesDecryptToString(byte[] key, byte[] encode) {
        // Unlike aesDecrypt, this method takes the key first. Any failure is printed and returns
        // null, and the plaintext bytes become a String in the platform default charset.
        String result = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] origin = cipher.doFinal(encode);
            result = new String(origin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * AES解密
     */
    public static byte[] aesDecrypt(byte[] data, byte[] key) throws Exception {
        // Failures such as a wrong key or bad padding propagate to the caller as exceptions.
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }
}
