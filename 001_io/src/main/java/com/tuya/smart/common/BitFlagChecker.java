/*
 * Tests single low bits of an int, with one method for each of the masks 1, 2, 4 and 8.
 */
package com.tuya.smart.common;

public class BitFlagChecker {

    public static boolean hasFlag1(int value) {
        // For example, value 5 (binary 101) gives true here and in hasFlag4, but false in hasFlag2
        // and hasFlag8.
        if ((value & 0x01) > 0) return true;
        return false;
    }

    public static boolean hasFlag2(int value) {
        if ((value & 0x02) > 0) return true;
        return false;
    }

    public static boolean hasFlag4(int value) {
        if ((value & 0x04) > 0) return true;
        return false;
    }

    public static boolean hasFlag8(int value) {
        if ((value & 0x08) > 0) return true;
        return false;
    }

}
