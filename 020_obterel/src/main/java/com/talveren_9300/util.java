/*
 * Converts temperatures between whole Fahrenheit degrees and Celsius values held as a whole degree
 * plus a half-degree flag, scales between dp and pixels, and loads bitmaps from the app's assets
 * or from a file path. tempF2C and tempC2F are two hand-written if-else chains that mirror each
 * other, so the two slots returned by tempF2C are meant to be passed back as the tem and temRec
 * arguments of tempC2F. When an input matches no row, both chains return a fixed answer instead of
 * throwing. All methods are static and share no state. The display helpers read density from the
 * given Context on each call, and the bitmap loaders report an IOException to their caller only as
 * a null result.
 */
package com.talveren_9300;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fahrenheit/Celsius helpers for a whole-degree Fahrenheit range of 45..176, plus dp/px conversion
 * and bitmap loading; every conversion is a fixed lookup, not a formula.
 */
public class util {
    /**
     * Maps a whole Fahrenheit value to {celsius, half}, where half is 1 when the Celsius value is
     * the whole degree plus 0.5; for example 47 gives {8, 1}, meaning 8.5, and 50 gives {10, 0}.
     */
    protected static int[] tempF2C(int tem) {
        // Always length 2; callers can index both slots without checking.
        int[] cTemp = new int[2];
        // Each step of 1 Fahrenheit adds 0.5 Celsius except every ninth value, where Celsius jumps
        // by a full degree, so pairs like 45 and 50 both end with half 0 even though they are five
        // apart.
        if (tem == 45) {
            // The lowest row, and the only one that yields whole degree 7; it carries half 1, so
            // 45 reads as 7.5 and no row produces 7.0.
            cTemp[0] = 7;
            cTemp[1] = 1;
        } else if (tem == 46) {
            // From here the flag alternates 1, 0, 1, 0 while the whole degree rises by one every
            // two rows, so 45 through 50 run 7.5, 8.0, 8.5, 9.0, 9.5, 10.0.
            cTemp[0] = 8;
            cTemp[1] = 0;
        } else if (tem == 47) {
            cTemp[0] = 8;
            cTemp[1] = 1;
        } else if (tem == 48) {
            cTemp[0] = 9;
            cTemp[1] = 0;
        } else if (tem == 49) {
            cTemp[0] = 9;
            cTemp[1] = 1;
        } else if (tem == 50) {
            cTemp[0] = 10;
            cTemp[1] = 0;
        } else if (tem == 51) {
            // 51 maps to 11.0, skipping 10.5, since 51 Fahrenheit rounds to 11 here; the same skip
            // recurs at 60, 69, 78 and so on.
            cTemp[0] = 11;
            cTemp[1] = 0;
        } else if (tem == 52) {
            cTemp[0] = 11;
            cTemp[1] = 1;
        } else if (tem == 53) {
            cTemp[0] = 12;
            cTemp[1] = 0;
        } else if (tem == 54) {
            cTemp[0] = 12;
            cTemp[1] = 1;
        } else if (tem == 55) {
            cTemp[0] = 13;
            cTemp[1] = 0;
        } else if (tem == 56) {
            cTemp[0] = 13;
            cTemp[1] = 1;
        } else if (tem == 57) {
            cTemp[0] = 14;
            cTemp[1] = 0;
        } else if (tem == 58) {
            cTemp[0] = 14;
            cTemp[1] = 1;
        } else if (tem == 59) {
            cTemp[0] = 15;
            cTemp[1] = 0;
        } else if (tem == 60) {
            // The pair {16, 0} is also what the final else returns, so a caller looking only at
            // the result cannot tell an input of 60 from an input outside 45..176.
            cTemp[0] = 16;
            cTemp[1] = 0;
        } else if (tem == 61) {
            cTemp[0] = 16;
            cTemp[1] = 1;
        } else if (tem == 62) {
            cTemp[0] = 17;
            cTemp[1] = 0;
        } else if (tem == 63) {
            cTemp[0] = 17;
            cTemp[1] = 1;
        } else if (tem == 64) {
            cTemp[0] = 18;
            cTemp[1] = 0;
        } else if (tem == 65) {
            cTemp[0] = 18;
            cTemp[1] = 1;
        } else if (tem == 66) {
            cTemp[0] = 19;
            cTemp[1] = 0;
        } else if (tem == 67) {
            cTemp[0] = 19;
            cTemp[1] = 1;
        } else if (tem == 68) {
            cTemp[0] = 20;
            cTemp[1] = 0;
        } else if (tem == 69) {
            // The rows where the whole degree jumps with half 0 twice in a row fall every nine
            // Fahrenheit values (51, 60, 69 and so on up to 168), and each nine-row block covers
            // five Celsius degrees in half steps; for example 69 through 77 give 21.0 up to 25.0.
            cTemp[0] = 21;
            cTemp[1] = 0;
        } else if (tem == 70) {
            cTemp[0] = 21;
            cTemp[1] = 1;
        } else if (tem == 71) {
            cTemp[0] = 22;
            cTemp[1] = 0;
        } else if (tem == 72) {
            cTemp[0] = 22;
            cTemp[1] = 1;
        } else if (tem == 73) {
            cTemp[0] = 23;
            cTemp[1] = 0;
        } else if (tem == 74) {
            cTemp[0] = 23;
            cTemp[1] = 1;
        } else if (tem == 75) {
            cTemp[0] = 24;
            cTemp[1] = 0;
        } else if (tem == 76) {
            cTemp[0] = 24;
            cTemp[1] = 1;
        } else if (tem == 77) {
            cTemp[0] = 25;
            cTemp[1] = 0;
        } else if (tem == 78) {
            cTemp[0] = 26;
            cTemp[1] = 0;
        } else if (tem == 79) {
            cTemp[0] = 26;
            cTemp[1] = 1;
        } else if (tem == 80) {
            cTemp[0] = 27;
            cTemp[1] = 0;
        } else if (tem == 81) {
            cTemp[0] = 27;
            cTemp[1] = 1;
        } else if (tem == 82) {
            cTemp[0] = 28;
            cTemp[1] = 0;
        } else if (tem == 83) {
            cTemp[0] = 28;
            cTemp[1] = 1;
        } else if (tem == 84) {
            cTemp[0] = 29;
            cTemp[1] = 0;
        } else if (tem == 85) {
            cTemp[0] = 29;
            cTemp[1] = 1;
        } else if (tem == 86) {
            cTemp[0] = 30;
            cTemp[1] = 0;
        } else if (tem == 87) {
            cTemp[0] = 31;
            cTemp[1] = 0;
        } else if (tem == 88) {
            cTemp[0] = 31;
            cTemp[1] = 1;
        } else if (tem == 89) {
            cTemp[0] = 32;
            cTemp[1] = 0;
        } else if (tem == 90) {
            cTemp[0] = 32;
            cTemp[1] = 1;
        } else if (tem == 91) {
            cTemp[0] = 33;
            cTemp[1] = 0;
        } else if (tem == 92) {
            cTemp[0] = 33;
            cTemp[1] = 1;
        } else if (tem == 93) {
            cTemp[0] = 34;
            cTemp[1] = 0;
        } else if (tem == 94) {
            cTemp[0] = 34;
            cTemp[1] = 1;
        } else if (tem == 95) {
            cTemp[0] = 35;
            cTemp[1] = 0;
        } else if (tem == 96) {
            cTemp[0] = 36;
            cTemp[1] = 0;
        } else if (tem == 97) {
            cTemp[0] = 36;
            cTemp[1] = 1;
        } else if (tem == 98) {
            // The table is monotonic: a larger Fahrenheit value never yields a smaller {celsius,
            // half} pair, so inserting a row out of order would break that.
            cTemp[0] = 37;
            cTemp[1] = 0;
        } else if (tem == 99) {
            cTemp[0] = 37;
            cTemp[1] = 1;
        } else if (tem == 100) {
            cTemp[0] = 38;
            cTemp[1] = 0;
        } else if (tem == 101) {
            cTemp[0] = 38;
            cTemp[1] = 1;
        } else if (tem == 102) {
            cTemp[0] = 39;
            cTemp[1] = 0;
        } else if (tem == 103) {
            cTemp[0] = 39;
            cTemp[1] = 1;
        } else if (tem == 104) {
            cTemp[0] = 40;
            cTemp[1] = 0;
        } else if (tem == 105) {
            cTemp[0] = 41;
            cTemp[1] = 0;
        } else if (tem == 106) {
            cTemp[0] = 41;
            cTemp[1] = 1;
        } else if (tem == 107) {
            cTemp[0] = 42;
            cTemp[1] = 0;
        } else if (tem == 108) {
            cTemp[0] = 42;
            cTemp[1] = 1;
        } else if (tem == 109) {
            cTemp[0] = 43;
            cTemp[1] = 0;
        } else if (tem == 110) {
            cTemp[0] = 43;
            cTemp[1] = 1;
        } else if (tem == 111) {
            cTemp[0] = 44;
            cTemp[1] = 0;
        } else if (tem == 112) {
            cTemp[0] = 44;
            cTemp[1] = 1;
        } else if (tem == 113) {
            cTemp[0] = 45;
            cTemp[1] = 0;
        } else if (tem == 114) {
            // Here 113 gives 45.0 and 114 gives 46.0, so the Celsius value 45.5 has no Fahrenheit
            // row at all.
            cTemp[0] = 46;
            cTemp[1] = 0;
        } else if (tem == 115) {
            cTemp[0] = 46;
            cTemp[1] = 1;
        } else if (tem == 116) {
            cTemp[0] = 47;
            cTemp[1] = 0;
        } else if (tem == 117) {
            cTemp[0] = 47;
            cTemp[1] = 1;
        } else if (tem == 118) {
            cTemp[0] = 48;
            cTemp[1] = 0;
        } else if (tem == 119) {
            cTemp[0] = 48;
            cTemp[1] = 1;
        } else if (tem == 120) {
            cTemp[0] = 49;
            cTemp[1] = 0;
        } else if (tem == 121) {
            cTemp[0] = 49;
            cTemp[1] = 1;
        } else if (tem == 122) {
            cTemp[0] = 50;
            cTemp[1] = 0;
        } else if (tem == 123) {
            cTemp[0] = 51;
            cTemp[1] = 0;
        } else if (tem == 124) {
            cTemp[0] = 51;
            cTemp[1] = 1;
        } else if (tem == 125) {
            cTemp[0] = 52;
            cTemp[1] = 0;
        } else if (tem == 126) {
            cTemp[0] = 52;
            cTemp[1] = 1;
        } else if (tem == 127) {
            cTemp[0] = 53;
            cTemp[1] = 0;
        } else if (tem == 128) {
            cTemp[0] = 53;
            cTemp[1] = 1;
        } else if (tem == 129) {
            cTemp[0] = 54;
            cTemp[1] = 0;
        } else if (tem == 130) {
            cTemp[0] = 54;
            cTemp[1] = 1;
        } else if (tem == 131) {
            cTemp[0] = 55;
            cTemp[1] = 0;
        } else if (tem == 132) {
            cTemp[0] = 56;
            cTemp[1] = 0;
        } else if (tem == 133) {
            cTemp[0] = 56;
            cTemp[1] = 1;
        } else if (tem == 134) {
            cTemp[0] = 57;
            cTemp[1] = 0;
        } else if (tem == 135) {
            cTemp[0] = 57;
            cTemp[1] = 1;
        } else if (tem == 136) {
            cTemp[0] = 58;
            cTemp[1] = 0;
        } else if (tem == 137) {
            cTemp[0] = 58;
            cTemp[1] = 1;
        } else if (tem == 138) {
            cTemp[0] = 59;
            cTemp[1] = 0;
        } else if (tem == 139) {
            cTemp[0] = 59;
            cTemp[1] = 1;
        } else if (tem == 140) {
            cTemp[0] = 60;
            cTemp[1] = 0;
        } else if (tem == 141) {
            // 140 gives 60.0, this row gives 61.0 and 142 gives 61.5, so no input produces 60.5;
            // the same gap follows the last row of each nine-value block.
            cTemp[0] = 61;
            cTemp[1] = 0;
        } else if (tem == 142) {
            cTemp[0] = 61;
            cTemp[1] = 1;
        } else if (tem == 143) {
            cTemp[0] = 62;
            cTemp[1] = 0;
        } else if (tem == 144) {
            cTemp[0] = 62;
            cTemp[1] = 1;
        } else if (tem == 145) {
            cTemp[0] = 63;
            cTemp[1] = 0;
        } else if (tem == 146) {
            cTemp[0] = 63;
            cTemp[1] = 1;
        } else if (tem == 147) {
            cTemp[0] = 64;
            cTemp[1] = 0;
        } else if (tem == 148) {
            cTemp[0] = 64;
            cTemp[1] = 1;
        } else if (tem == 149) {
            cTemp[0] = 65;
            cTemp[1] = 0;
        } else if (tem == 150) {
            cTemp[0] = 66;
            cTemp[1] = 0;
        } else if (tem == 151) {
            cTemp[0] = 66;
            cTemp[1] = 1;
        } else if (tem == 152) {
            cTemp[0] = 67;
            cTemp[1] = 0;
        } else if (tem == 153) {
            cTemp[0] = 67;
            cTemp[1] = 1;
        } else if (tem == 154) {
            cTemp[0] = 68;
            cTemp[1] = 0;
        } else if (tem == 155) {
            cTemp[0] = 68;
            cTemp[1] = 1;
        } else if (tem == 156) {
            cTemp[0] = 69;
            cTemp[1] = 0;
        } else if (tem == 157) {
            cTemp[0] = 69;
            cTemp[1] = 1;
        } else if (tem == 158) {
            cTemp[0] = 70;
            cTemp[1] = 0;
        } else if (tem == 159) {
            cTemp[0] = 71;
            cTemp[1] = 0;
        } else if (tem == 160) {
            cTemp[0] = 71;
            cTemp[1] = 1;
        } else if (tem == 161) {
            cTemp[0] = 72;
            cTemp[1] = 0;
        } else if (tem == 162) {
            cTemp[0] = 72;
            cTemp[1] = 1;
        } else if (tem == 163) {
            cTemp[0] = 73;
            cTemp[1] = 0;
        } else if (tem == 164) {
            cTemp[0] = 73;
            cTemp[1] = 1;
        } else if (tem == 165) {
            cTemp[0] = 74;
            cTemp[1] = 0;
        } else if (tem == 166) {
            cTemp[0] = 74;
            cTemp[1] = 1;
        } else if (tem == 167) {
            cTemp[0] = 75;
            cTemp[1] = 0;
        } else if (tem == 168) {
            cTemp[0] = 76;
            cTemp[1] = 0;
        } else if (tem == 169) {
            cTemp[0] = 76;
            cTemp[1] = 1;
        } else if (tem == 170) {
            cTemp[0] = 77;
            cTemp[1] = 0;
        } else if (tem == 171) {
            cTemp[0] = 77;
            cTemp[1] = 1;
        } else if (tem == 172) {
            cTemp[0] = 78;
            cTemp[1] = 0;
        } else if (tem == 173) {
            cTemp[0] = 78;
            cTemp[1] = 1;
        } else if (tem == 174) {
            cTemp[0] = 79;
            cTemp[1] = 0;
        } else if (tem == 175) {
            cTemp[0] = 79;
            cTemp[1] = 1;
        } else if (tem == 176) {
            // 176 is the upper end; 176 maps to exactly 80.0.
            cTemp[0] = 80;
            cTemp[1] = 0;
        } else {
            // Reached for any value below 45 or above 176, negatives included; for example 177
            // gives {16, 0}, which tempC2F turns into 60, so an out-of-range reading comes back as
            // 60 after a round trip.
            cTemp[0] = 16;
            cTemp[1] = 0;
        }
        // A new array is built on every call, so a caller may change its slots without affecting
        // later results.
        return cTemp;
    }

    /**
     * Inverse of tempF2C: takes whole Celsius tem and temRec (0 or 1 for an extra half degree) and
     * returns Fahrenheit; for example (8, 1) gives 47 and (20, 0) gives 68.
     */
    protected static int tempC2F(int tem, int temRec) {
        // Every branch, including the final else, assigns fTemp, which Java requires before the
        // return; a branch added without an assignment would not compile.
        int fTemp;
        // For the whole degrees that tempF2C only ever produces with half 0 (7, 10, 15, 20 and
        // every fifth degree after), temRec is ignored, so (10, 1) also returns 50.
        if (tem == 7) {
            // Matches 7 whatever temRec is, so (7, 0) and (7, 1) both give 45; this pairs with
            // tempF2C, which reports 45 as {7, 1}.
            fTemp = 45;
        } else if (tem == 8 && temRec == 0) {
            // The paired branches match only temRec values 0 and 1, so (8, 2) or (8, -1) skips
            // both 8 rows and ends in the final else, returning 16.
            fTemp = 46;
        } else if (tem == 8 && temRec == 1) {
            fTemp = 47;
        } else if (tem == 9 && temRec == 0) {
            fTemp = 48;
        } else if (tem == 9 && temRec == 1) {
            fTemp = 49;
        } else if (tem == 10) {
            fTemp = 50;
        } else if (tem == 11 && temRec == 0) {
            fTemp = 51;
        } else if (tem == 11 && temRec == 1) {
            fTemp = 52;
        } else if (tem == 12 && temRec == 0) {
            fTemp = 53;
        } else if (tem == 12 && temRec == 1) {
            fTemp = 54;
        } else if (tem == 13 && temRec == 0) {
            fTemp = 55;
        } else if (tem == 13 && temRec == 1) {
            fTemp = 56;
        } else if (tem == 14 && temRec == 0) {
            fTemp = 57;
        } else if (tem == 14 && temRec == 1) {
            fTemp = 58;
        } else if (tem == 15) {
            fTemp = 59;
        } else if (tem == 16 && temRec == 0) {
            fTemp = 60;
        } else if (tem == 16 && temRec == 1) {
            fTemp = 61;
        } else if (tem == 17 && temRec == 0) {
            fTemp = 62;
        } else if (tem == 17 && temRec == 1) {
            fTemp = 63;
        } else if (tem == 18 && temRec == 0) {
            fTemp = 64;
        } else if (tem == 18 && temRec == 1) {
            fTemp = 65;
        } else if (tem == 19 && temRec == 0) {
            fTemp = 66;
        } else if (tem == 19 && temRec == 1) {
            fTemp = 67;
        } else if (tem == 20) {
            // Each condition names a distinct tem or a distinct (tem, temRec) pair, so no two can
            // both be true and the order of the branches changes no result; it only decides how
            // many tests run before a match.
            fTemp = 68;
        } else if (tem == 21 && temRec == 0) {
            fTemp = 69;
        } else if (tem == 21 && temRec == 1) {
            fTemp = 70;
        } else if (tem == 22 && temRec == 0) {
            fTemp = 71;
        } else if (tem == 22 && temRec == 1) {
            fTemp = 72;
        } else if (tem == 23 && temRec == 0) {
            fTemp = 73;
        } else if (tem == 23 && temRec == 1) {
            fTemp = 74;
        } else if (tem == 24 && temRec == 0) {
            fTemp = 75;
        } else if (tem == 24 && temRec == 1) {
            fTemp = 76;
        } else if (tem == 25) {
            fTemp = 77;
        } else if (tem == 26 && temRec == 0) {
            fTemp = 78;
        } else if (tem == 26 && temRec == 1) {
            fTemp = 79;
        } else if (tem == 27 && temRec == 0) {
            fTemp = 80;
        } else if (tem == 27 && temRec == 1) {
            fTemp = 81;
        } else if (tem == 28 && temRec == 0) {
            fTemp = 82;
        } else if (tem == 28 && temRec == 1) {
            fTemp = 83;
        } else if (tem == 29 && temRec == 0) {
            fTemp = 84;
        } else if (tem == 29 && temRec == 1) {
            fTemp = 85;
        } else if (tem == 30) {
            fTemp = 86;
        } else if (tem == 31 && temRec == 0) {
            fTemp = 87;
        } else if (tem == 31 && temRec == 1) {
            fTemp = 88;
        } else if (tem == 32 && temRec == 0) {
            fTemp = 89;
        } else if (tem == 32 && temRec == 1) {
            fTemp = 90;
        } else if (tem == 33 && temRec == 0) {
            fTemp = 91;
        } else if (tem == 33 && temRec == 1) {
            // Example: (33, 1) fails every earlier test, matches here and returns 92, and
            // tempF2C(92) gives {33, 1} back.
            fTemp = 92;
        } else if (tem == 34 && temRec == 0) {
            fTemp = 93;
        } else if (tem == 34 && temRec == 1) {
            fTemp = 94;
        } else if (tem == 35) {
            fTemp = 95;
        } else if (tem == 36 && temRec == 0) {
            fTemp = 96;
        } else if (tem == 36 && temRec == 1) {
            fTemp = 97;
        } else if (tem == 37 && temRec == 0) {
            fTemp = 98;
        } else if (tem == 37 && temRec == 1) {
            fTemp = 99;
        } else if (tem == 38 && temRec == 0) {
            fTemp = 100;
        } else if (tem == 38 && temRec == 1) {
            fTemp = 101;
        } else if (tem == 39 && temRec == 0) {
            fTemp = 102;
        } else if (tem == 39 && temRec == 1) {
            fTemp = 103;
        } else if (tem == 40) {
            fTemp = 104;
        } else if (tem == 41 && temRec == 0) {
            fTemp = 105;
        } else if (tem == 41 && temRec == 1) {
            fTemp = 106;
        } else if (tem == 42 && temRec == 0) {
            fTemp = 107;
        } else if (tem == 42 && temRec == 1) {
            fTemp = 108;
        } else if (tem == 43 && temRec == 0) {
            fTemp = 109;
        } else if (tem == 43 && temRec == 1) {
            fTemp = 110;
        } else if (tem == 44 && temRec == 0) {
            fTemp = 111;
        } else if (tem == 44 && temRec == 1) {
            fTemp = 112;
        } else if (tem == 45) {
            fTemp = 113;
        } else if (tem == 46 && temRec == 0) {
            fTemp = 114;
        } else if (tem == 46 && temRec == 1) {
            fTemp = 115;
        } else if (tem == 47 && temRec == 0) {
            fTemp = 116;
        } else if (tem == 47 && temRec == 1) {
            fTemp = 117;
        } else if (tem == 48 && temRec == 0) {
            fTemp = 118;
        } else if (tem == 48 && temRec == 1) {
            fTemp = 119;
        } else if (tem == 49 && temRec == 0) {
            fTemp = 120;
        } else if (tem == 49 && temRec == 1) {
            fTemp = 121;
        } else if (tem == 50) {
            // This branch is matched without testing temRec, so (50, 1) returns 122, the same as
            // (50, 0), even though Fahrenheit 123 corresponds to (51, 0).
            fTemp = 122;
        } else if (tem == 51 && temRec == 0) {
            fTemp = 123;
        } else if (tem == 51 && temRec == 1) {
            fTemp = 124;
        } else if (tem == 52 && temRec == 0) {
            fTemp = 125;
        } else if (tem == 52 && temRec == 1) {
            fTemp = 126;
        } else if (tem == 53 && temRec == 0) {
            fTemp = 127;
        } else if (tem == 53 && temRec == 1) {
            fTemp = 128;
        } else if (tem == 54 && temRec == 0) {
            fTemp = 129;
        } else if (tem == 54 && temRec == 1) {
            fTemp = 130;
        } else if (tem == 55) {
            fTemp = 131;
        } else if (tem == 56 && temRec == 0) {
            fTemp = 132;
        } else if (tem == 56 && temRec == 1) {
            fTemp = 133;
        } else if (tem == 57 && temRec == 0) {
            fTemp = 134;
        } else if (tem == 57 && temRec == 1) {
            fTemp = 135;
        } else if (tem == 58 && temRec == 0) {
            fTemp = 136;
        } else if (tem == 58 && temRec == 1) {
            fTemp = 137;
        } else if (tem == 59 && temRec == 0) {
            fTemp = 138;
        } else if (tem == 59 && temRec == 1) {
            fTemp = 139;
        } else if (tem == 60) {
            fTemp = 140;
        } else if (tem == 61 && temRec == 0) {
            fTemp = 141;
        } else if (tem == 61 && temRec == 1) {
            fTemp = 142;
        } else if (tem == 62 && temRec == 0) {
            fTemp = 143;
        } else if (tem == 62 && temRec == 1) {
            fTemp = 144;
        } else if (tem == 63 && temRec == 0) {
            fTemp = 145;
        } else if (tem == 63 && temRec == 1) {
            fTemp = 146;
        } else if (tem == 64 && temRec == 0) {
            fTemp = 147;
        } else if (tem == 64 && temRec == 1) {
            fTemp = 148;
        } else if (tem == 65) {
            fTemp = 149;
        } else if (tem == 66 && temRec == 0) {
            fTemp = 150;
        } else if (tem == 66 && temRec == 1) {
            fTemp = 151;
        } else if (tem == 67 && temRec == 0) {
            fTemp = 152;
        } else if (tem == 67 && temRec == 1) {
            fTemp = 153;
        } else if (tem == 68 && temRec == 0) {
            fTemp = 154;
        } else if (tem == 68 && temRec == 1) {
            fTemp = 155;
        } else if (tem == 69 && temRec == 0) {
            fTemp = 156;
        } else if (tem == 69 && temRec == 1) {
            fTemp = 157;
        } else if (tem == 70) {
            fTemp = 158;
        } else if (tem == 71 && temRec == 0) {
            fTemp = 159;
        } else if (tem == 71 && temRec == 1) {
            fTemp = 160;
        } else if (tem == 72 && temRec == 0) {
            fTemp = 161;
        } else if (tem == 72 && temRec == 1) {
            fTemp = 162;
        } else if (tem == 73 && temRec == 0) {
            fTemp = 163;
        } else if (tem == 73 && temRec == 1) {
            fTemp = 164;
        } else if (tem == 74 && temRec == 0) {
            fTemp = 165;
        } else if (tem == 74 && temRec == 1) {
            fTemp = 166;
        } else if (tem == 75) {
            // (75, 1) also gives 167, because this branch ignores temRec; tempF2C maps 167 to 75.0
            // and 168 to 76.0, so nothing in the table stands for 75.5.
            fTemp = 167;
        } else if (tem == 76 && temRec == 0) {
            fTemp = 168;
        } else if (tem == 76 && temRec == 1) {
            fTemp = 169;
        } else if (tem == 77 && temRec == 0) {
            fTemp = 170;
        } else if (tem == 77 && temRec == 1) {
            fTemp = 171;
        } else if (tem == 78 && temRec == 0) {
            fTemp = 172;
        } else if (tem == 78 && temRec == 1) {
            fTemp = 173;
        } else if (tem == 79 && temRec == 0) {
            fTemp = 174;
        } else if (tem == 79 && temRec == 1) {
            fTemp = 175;
        } else if (tem == 80) {
            // The round trip tempC2F(tempF2C(f)) returns f for every f in 45..176, but a half
            // value such as (10, 1) that tempF2C never produces does not round-trip.
            fTemp = 176;
        } else {
            // Any tem below 7 or above 80, or a paired degree with a temRec other than 0 or 1,
            // lands here; 16 lies outside 45..176, so handing it to tempF2C gives {16, 0}, and
            // converting that back yields 60.
            fTemp = 16;
        }
        // Every matched input returns a whole Fahrenheit degree in 45..176; only the final else
        // returns a value outside that range.
        return fTemp;
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest for non-negative values; with density 2.0,
     * 10.3dp gives 21px instead of 20.
     */
    protected static int dip2px(Context context, float dpValue) { //dp转px
        // density is the screen scale factor, 1.0 on a baseline display.
        final float scale = context.getResources().getDisplayMetrics().density;
        // For a negative dpValue the cast truncates toward zero, so the rounding is off by one for
        // negatives; -10.3dp at density 2 gives -20.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reverse of dip2px with the same rounding; with density 3.0, 31px gives 10dp, and passing the
     * result back to dip2px gives 30, not 31.
     */
    protected static int px2dip(Context context, float pxValue) {
        // Density is read on each call, not cached, so the result follows the display metrics the
        // Context's resources report at that moment; for a negative input the cast truncates
        // toward zero, so -31px at density 3 gives -10.33 + 0.5 = -9.83, which becomes -9.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Division by zero cannot occur on a real display, since density is always positive there.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 从assets目录中读取图片
     */
    protected static Bitmap getImageFromAssets(Context context, String filename) {
        // Stays null if the asset cannot be opened or cannot be decoded, so callers must check for
        // null.
        Bitmap bitmap = null;
        // The manager comes from the Context's resources, and filename is resolved inside the
        // app's assets folder rather than on the device file system.
        AssetManager am = context.getResources().getAssets();
        // Only IOException is caught; any other exception raised inside the block, by open or by
        // decodeStream, propagates to the caller instead of becoming a null return.
        try {
            // Throws IOException for a missing asset; that is caught below and null is returned.
            InputStream is = am.open(filename);
            // decodeStream returns null rather than throwing when the data is not a decodable
            // image.
            bitmap = BitmapFactory.decodeStream(is);
            // Not reached if decodeStream throws an unchecked exception, so the stream stays open
            // in that case.
            is.close();
        } catch (IOException e) {
            // Only logs; the caller sees the failure as a null return.
            e.printStackTrace();
        }
        // Null here means either that opening failed, which has already been logged, or that
        // decoding produced no image; the caller cannot tell which from the result alone.
        return bitmap;
    }

    /**
     * Same contract as getImageFromAssets but reads an absolute or relative file path; returns
     * null if the file is missing or cannot be decoded.
     */
    protected static Bitmap getImageFromPath(String filepath) {
        // Starts as null and is replaced only by the decode result, so the method returns null
        // whenever opening or decoding fails.
        Bitmap bitmap = null;
        // filepath goes straight to FileInputStream, so a relative path is resolved against the
        // process's current working directory, not against the assets folder.
        try {
            // FileNotFoundException is an IOException, so a missing file ends in the catch below.
            InputStream is = new FileInputStream(filepath);
            // No BitmapFactory.Options are passed, so the image is decoded at its stored pixel
            // size with default settings, and a large file yields a correspondingly large bitmap.
            bitmap = BitmapFactory.decodeStream(is);
            // Skipped if decoding throws, leaving the file handle open until collected.
            is.close();
        } catch (IOException e) {
            // Only logs; a null return is the only signal of failure.
            e.printStackTrace();
        }
        // Reached with null both after a logged IOException and when decoding yields nothing; any
        // other exception never gets here, because only IOException is caught.
        return bitmap;
    }

}
