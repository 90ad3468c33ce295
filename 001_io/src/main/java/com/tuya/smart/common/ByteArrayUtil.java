/*
 * Static byte-array helpers: reversing a copy, or a range in place, comparing contents, and
 * converting to and from decimal-list and hex text. AesCipher's encryptReverse uses reverse on
 * cipher output.
 */
package com.tuya.smart.common;

import java.io.UnsupportedEncodingException;
import java.util.Formatter;

public final class ByteArrayUtil {

    private ByteArrayUtil() {
        // Empty Constructor
    }

    /**
     * @param source 源字节数组
     * @return 反转字节数组
     */

    public static byte[] reverse(byte[] source) {
        byte[] revserse = null;
        if (source == null) {
            return null;
        } else {
            int len = source.length;
            revserse = new byte[len];
            // len counts down from length-1 while i counts up, so {1,2,3} becomes {3,2,1}; an
            // empty source gives a new empty array.
            for (int i = 0; (--len) >= 0; i++) {
                revserse[len] = source[i];
            }
        }
        return revserse;
    }

    /**
     * @param source 源字节数组
     * @param start 开始索引
     * @param end 结尾索引
     */
    public static byte[] reverseRange(byte[] source, int start, int end) {
        // Swaps in place between the inclusive indices start and end and returns the same array.
        // For example, {1,2,3,4} with start 1 and end 3 becomes {1,4,3,2}. If start >= end the
        // array is unchanged; indices outside the array throw.
        while (start < end) {
            byte temp = source[end];
            source[end] = source[start];
            source[start] = temp;
            start++;
            end--;
        }
        return source;
    }

    public static boolean arrayEquals(byte[] source1, byte[] source2) {
        // The same reference, including both null, counts as equal; one null or differing lengths
        // counts as unequal.
        if (source1 == source2) {
            return true;
        }
        if (source1 == null || source2 == null || source1.length != source2.length) {
            return false;
        }
        for (int index = 0; index < source1.length; index++) {
            if (source1[index] != source2[index]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Bytes print as signed decimals, so {1,(byte)0xFF} gives "[1, -1]"; null and empty get the
     * literal strings "null" and "[]".
     */
    public static String toArrayString(byte[] source) {
        if (source == null) {
            return "null";
        }

        int length = source.length;

        if (length == 0) {
            return "[]";
        }

        StringBuilder sb = new StringBuilder(length * 6);

        sb.append('[');
        sb.append(source[0]);

        for (int i = 1; i < length; i++) {
            sb.append(", ");
            sb.append(source[i]);
        }

        sb.append(']');

        return sb.toString();
    }

    public static String decodeString(byte[] source, String encoding) throws UnsupportedEncodingException {
        return new String(source, encoding);
    }

    public static String toHexString(byte[] source, String separator) {
        if (source == null || source.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder);
        formatter.format("%02X", source[0]);
        for (int index = 1; index < source.length; index++) {
            // A blank separator (per StringBytes.isBlank) is skipped, so " " adds nothing;
            // {0x0A,0xFF} with ":" gives "0A:FF".
            if (!StringBytes.isBlank(separator)) {
                builder.append(separator);
            }
            formatter.format("%02X", source[index]);
        }
        formatter.flush();
        formatter.close();
        return builder.toString();
    }

    public static byte[] fromHexString(String source) {
        // Reads pairs of hex digits and ignores a trailing odd character, so "0AFF" gives {10,-1};
        // non-hex text throws NumberFormatException and a null source throws.
        byte[] result = new byte[source.length() / 2];

        for (int i = 0; i < result.length; i++) {
            int index = i * 2;
            result[i] = (byte) Integer.parseInt(source.substring(index, index + 2), 16);
        }

        return result;
    }

}
