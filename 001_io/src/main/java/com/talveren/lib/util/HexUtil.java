/*
 * Converts between byte arrays and lowercase hex text. Both encoders turn each byte into two
 * characters from the shared digit table, and the decoder parses consecutive character pairs back
 * into bytes.
 */
package com.talveren.lib.util;

public class HexUtil {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 将字节数组转换为十六进制字符串
     *
     * @param data byte[]
     * @return String
     */
    public static String encodeHex(byte[] data) {

        int l = data.length;

        char[] out = new char[l << 1];

        // two characters form the hex value.

        for (int i = 0, j = 0; i < l; i++) {
            int tn = data[i];
            if (tn < 0) {
                // Maps a signed byte into 0..255, so -1 becomes 255 and encodes as "ff".
                tn = 256 + tn;
            }
            out[j++] = HEX_DIGITS[tn / 16];
            out[j++] = HEX_DIGITS[tn % 16];

        }
        return new String(out);

    }

    public static String encodeHexBytes(final byte[] data) {
        final char[] out = new char[data.length * 2];
        for (int i = 0, j = 0; i < data.length; i++) {
            // Masking with 0xF0 before the unsigned shift gives the high nibble 0..15 without sign
            // extension, so the output matches encodeHex.
            out[j++] = HEX_DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = HEX_DIGITS[0x0F & data[i]];
        }
        return new String(out);
    }

    /**
     * 将十六进制字符串转换为字节数组
     *
     * @param hex String 例如"6162636465666768494A4B4C4D4E4F505152535455565758595A"
     * @return byte[]
     */
    public static byte[] decodeHex(String hex) {
        if (hex == null || hex.trim().equals("")) {
            return new byte[0];
        }

        // With an odd length the last character is ignored, so "abc" yields one byte; a pair that
        // is not hex makes parseInt throw NumberFormatException.
        byte[] bts = new byte[hex.length() / 2];
        for (int i = 0; i < bts.length; i++) {
            bts[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bts;
    }
}
