/*
 * Converts MAC addresses between plain lower-case hex and colon-separated upper-case form, the two
 * forms the GATT client and scanner use at their edges.
 */
package com.ralbevik.ble.gatt;

public class MacAddressUtils {
    private static final String SEPARATOR = ":";

    /**
     * 将MAC转换为AA:BB:CC:DD:EE:FF形式
     */
    public static String toColonSeparated(String plainMacAddress) {
        if (plainMacAddress == null) return null;
        int length = plainMacAddress.length();
        StringBuilder builder = new StringBuilder(2 * length);
        // Writes every pair except the last with a colon after it, then the last pair. E.g.
        // aabbccddeeff gives aa:bb:cc:dd:ee:ff, which is upper-cased to AA:BB:CC:DD:EE:FF. Input
        // shorter than two characters makes charAt throw.
        for (int i = 0; i < length - 2; i += 2) {
            builder.append(plainMacAddress.charAt(i));
            builder.append(plainMacAddress.charAt(i + 1));
            builder.append(SEPARATOR);
        }
        builder.append(plainMacAddress.charAt(length - 2));
        builder.append(plainMacAddress.charAt(length - 1));
        return builder.toString().toUpperCase();
    }

    public static String toPlainLowerCase(String colonSeparated) {
        if (colonSeparated == null) return null;
        // Removes every colon and then lower-cases, so input that is already plain only changes
        // case.
        colonSeparated = colonSeparated.replace(":", "");
        colonSeparated = colonSeparated.toLowerCase();
        return colonSeparated;
    }


}
