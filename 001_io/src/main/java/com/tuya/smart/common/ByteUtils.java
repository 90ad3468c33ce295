/*
 * Static helpers for byte arrays: reversing into a copy or in place, element-wise equality,
 * decimal and hex text forms, charset decoding, and parsing hex text back into bytes. Each method
 * stands alone and shares no state.
 */
package com.tuya.smart.common;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Formatter;

public final class ByteUtils {
    private ByteUtils() {
    }

    /**
     * Returns a new array in flipped order, so {1, 2, 3} gives {3, 2, 1}. A null input gives null,
     * and the input array is not changed.
     */
    public static byte[] reverse(byte[] input) {
        if (input == null) {
            return null;
        }
        byte[] output = new byte[input.length];
        int pos = 0;
        int i = output.length;
        while (--i >= 0) {
            output[i] = input[pos++];
        }
        return output;
    }

    /**
     * Swaps elements in place between begin and end, both inclusive, and returns the same array.
     * With {1,2,3,4}, begin 1 and end 3, the array becomes {1,4,3,2}. If begin is not below end,
     * nothing changes.
     */
    public static byte[] reverseRange(byte[] data, int begin, int end) {
        while (begin < end) {
            byte temp = data[end];
            data[end--] = data[begin];
            data[begin++] = temp;
        }
        return data;
    }

    public static boolean contentEquals(byte[] a, byte[] b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    public static String toDisplayString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        if (bytes.length == 0) {
            return "[]";
        }

        // Six chars per byte is only a capacity hint. Bytes print as signed decimals, so {-1, 2}
        // yields "[-1, 2]".
        StringBuilder sb = new StringBuilder(6 * bytes.length);
        sb.append('[').append(bytes[0]);
        for (int i = 1; i < bytes.length; i++) {
            sb.append(", ").append(bytes[i]);
        }
        sb.append(']');
        return sb.toString();
    }

    public static String decodeString(byte[] bytes, String charsetName) throws UnsupportedEncodingException  {
        return new String(bytes,charsetName);
    }

    /**
     * Writes two uppercase hex digits per byte and puts spec between bytes when it is non-empty,
     * so {0x0A, 0xFF} with ":" gives "0A:FF". The Formatter writes into value, which keeps the
     * separators appended directly to value in the right order.
     */
    public static String toHexString(byte[] bytes,String spec){
        if (bytes==null || bytes.length==0){
            return "";
        }
        StringBuilder value = new StringBuilder();
        Formatter fmt = new Formatter(value);
        fmt.format("%02X",bytes[0]);
        for (int i = 1; i < bytes.length; i++) {
            if (!TextUtils.isEmpty(spec)) {
                value.append(spec);
            }
            fmt.format("%02X", bytes[i]);
        }
        fmt.flush();
        fmt.close();
        return value.toString();
    }

    /**
     * Reads two characters at a time, so "0AFF" gives {10, -1}. An odd final character is ignored,
     * and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexStringToBytes(String hexString){
        int length=hexString.length()/2;
        byte[] s=new byte[length];
        int index=0;
        for (int i = 0; i < length; i++) {
            index=i*2;
            s[i]=(byte)Integer.parseInt(hexString.substring(index,index+2),16);
        }
        return s;
    }
}
