/*
 * Computes MD5 digests of streams, byte arrays, files and strings, returned as raw bytes or as
 * text from HexEncoder, and also produces an HMAC-MD5 hex string. The file and hex variants go
 * through digestStream or digestBytes, so in those methods a missing MD5 provider surfaces as
 * IllegalStateException.
 */
package com.tuya.smart.common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DigestUtils {

    private static final int BUFFER_SIZE = 16384;

    /**
     * Reads to the end of the stream in 16 KiB chunks and feeds each read into the digest. The
     * stream is closed in finally even on error, and a failure while closing is only printed,
     * never thrown.
     */
    public static byte[] digestStream(InputStream is) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(is);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[BUFFER_SIZE];

            int len;
            while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
                md.update(buffer, 0, len);
            }

            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } finally {
            try {
                bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String digestStreamHex(InputStream is) throws IOException {
        return HexEncoder.encode(digestStream(is));
    }

    public static byte[] digestBytes(byte[] input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String digestBytesHex(byte[] input) {
        return HexEncoder.encode(digestBytes(input));
    }

    public static byte[] digestFile(File file) throws IOException {
        // digestStream closes the stream it opens here, so no file handle stays open after the
        // call.
        return digestStream(new FileInputStream(file));
    }

    public static String digestFileHex(File file) throws IOException {
        return HexEncoder.encode(digestFile(file));
    }

    public static String digestString(String str) {
        // Uses the platform default charset, so the digest of non-ASCII text can differ between
        // devices.
        return digestBytesHex(str.getBytes());
    }

    public static String digestStringShort(String str) {
        // Keeps characters 8 to 23 of the hex digest, which is sixteen characters.
        return digestString(str).substring(8, 24);
    }

    /**
     * Keys HMAC-MD5 with the UTF-8 bytes of secret and signs the ASCII bytes of content, where
     * non-ASCII characters become '?'. Returns lowercase hex, or null if encoding, key or
     * algorithm setup fails.
     */
    public static String hmacMd5Hex(String content, String secret) {
        String digestStr = null;
        try {
            SecretKeySpec key = new SecretKeySpec(secret.getBytes("UTF-8"), "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(key);
            byte[] digest = mac.doFinal(content.getBytes("ASCII"));
            StringBuilder hash = new StringBuilder();
            for (byte aResult : digest) {
                String tempString = Integer.toHexString(0xFF & aResult);
                // Integer.toHexString drops leading zeros, so 0x05 would give "5". The padding
                // keeps two digits per byte.
                if (tempString.length() == 1) {
                    hash.append('0');
                }
                hash.append(tempString);
            }
            digestStr=hash.toString();
        } catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException e) {

        }
        return digestStr;
    }

}
