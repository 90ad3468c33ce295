/*
 * Converts between strings and bytes using the platform default charset, and tests strings for
 * blankness.
 */
package com.tuya.smart.common;

import java.nio.charset.Charset;

public final class StringBytes {

    private StringBytes() {
        // Empty constructor
    }

    /**
     * If length <= 0, the whole encoding is returned. Otherwise the result is exactly length
     * bytes, truncated or zero-padded, so "abc" with 5 gives a,b,c,0,0.
     */
    public static byte[] toBytes(String source, int length) {
        if (length <= 0) {
            return source.getBytes(Charset.defaultCharset());
        }
        byte[] target = new byte[length];
        byte[] src = source.getBytes(Charset.defaultCharset());
        if (src.length <= length) {
            System.arraycopy(src, 0, target, 0, src.length);
        } else {
            System.arraycopy(src, 0, target, 0, length);
        }
        return target;
    }

    public static byte[] toBytes(String source) {
        return toBytes(source, 0);
    }

    /**
     * Null or empty input gives null; otherwise trim also strips the zero padding that toBytes
     * adds.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            return new String(bytes, Charset.defaultCharset()).trim();
        }
        return null;
    }


    /**
     * Null, empty and whitespace-only strings are all blank.
     */
    public static boolean isBlank(String reference) {
        if (reference == null) {
            return true;
        }
        int length = reference.trim().length();
        return length == 0;
    }
}
