/*
 * Performs one-shot byte-array encryption and decryption through the JCE Cipher API. Each call
 * builds a fresh key spec and Cipher, so the methods keep no state and can be called in any order.
 * encrypt and decrypt share the same fixed AES/ECB/PKCS7Padding transformation, so decrypt
 * reverses encrypt when given the same key.
 */
package com.ralbevik.ble.connection;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES（高级加密标准，现在是一种使用频率很高的对称加密方式）加解密，对数据进行加密解密
 */
public class AesCipher {

    // 加密，需要传入key
    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        SecretKeySpec secretkey = new SecretKeySpec(key, "AES");

        // 创建密码器, Cipher: 密码编译器，初始化Cipher对象，设置为加密模式
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretkey);

        byte[] result = cipher.doFinal(data);

        return result;
    }


    // 解密
    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        SecretKeySpec secretkey = new SecretKeySpec(key, "AES");

        // 初始化Cipher对象，设置为解密模式
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretkey);

        return cipher.doFinal(data);
    }


    // 使用指定的密钥算法和加密方式进行加密
    public static byte[] encryptWithAlgorithm(byte[] data, byte[] key, String secretKeyAlgorithm, String cipherType) throws Exception {
        // Both names go to the JCE as given, so an unsupported algorithm, transformation or key
        // length comes out as the thrown exception.
        SecretKeySpec secretkey = new SecretKeySpec(key, secretKeyAlgorithm);

        // 创建密码器, Cipher: 密码编译器，设置为加密模式
        Cipher cipher = Cipher.getInstance(cipherType);
        cipher.init(Cipher.ENCRYPT_MODE, secretkey);

        byte[] result = cipher.doFinal(data);

        return result;
    }

}
