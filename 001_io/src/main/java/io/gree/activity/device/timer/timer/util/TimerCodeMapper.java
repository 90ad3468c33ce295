/*
 * Converts in both directions between a single timer mode code from 61 to 86 and a pair made of a
 * type from 16 to 30 and a switch flag of 0 or 1. Codes run in order of type. Most types take two
 * consecutive codes, one for flag 0 and then one for flag 1. Types 16, 20, 25 and 30 take one code
 * each and always decode with flag 0. For any code in range, encoding its decoded pair gives the
 * same code back, so the two methods must be changed together.
 */
package io.gree.activity.device.timer.timer.util;

public class TimerCodeMapper {
    // Maps a timer mode code (61-86) to {type, switchTimer}; unknown codes give {16, 0}
    public static int[] decodeTimerMode(int timerMode) {
        int type = 0;
        int switchTimer = 0;
        // The array always has length 2, with the type at index 0 and the flag at index 1.
        int[] result = new int[2];

        // Example: 63 gives {17, 1}, 68 gives {20, 0}, and 90 falls to the last branch as {16, 0}.
        if (timerMode == 61) {
            type = 16;
            switchTimer = 0;
        } else if (timerMode == 62) {
            type = 17;
            switchTimer = 0;
        } else if (timerMode == 63) {
            type = 17;
            switchTimer = 1;
        } else if (timerMode == 64) {
            type = 18;
            switchTimer = 0;
        } else if (timerMode == 65) {
            type = 18;
            switchTimer = 1;
        } else if (timerMode == 66) {
            type = 19;
            switchTimer = 0;
        } else if (timerMode == 67) {
            type = 19;
            switchTimer = 1;
        } else if (timerMode == 68) {
            // Code 68 is the only code for type 20, so type 20 has no flag 1 variant. The same
            // holds for 77 and 86 below.
            type = 20;
            switchTimer = 0;
        } else if (timerMode == 69) {
            type = 21;
            switchTimer = 0;
        } else if (timerMode == 70) {
            type = 21;
            switchTimer = 1;
        } else if (timerMode == 71) {
            type = 22;
            switchTimer = 0;
        } else if (timerMode == 72) {
            type = 22;
            switchTimer = 1;
        } else if (timerMode == 73) {
            type = 23;
            switchTimer = 0;
        } else if (timerMode == 74) {
            type = 23;
            switchTimer = 1;
        } else if (timerMode == 75) {
            type = 24;
            switchTimer = 0;
        } else if (timerMode == 76) {
            type = 24;
            switchTimer = 1;
        } else if (timerMode == 77) {
            type = 25;
            switchTimer = 0;
        } else if (timerMode == 78) {
            type = 26;
            switchTimer = 0;
        } else if (timerMode == 79) {
            type = 26;
            switchTimer = 1;
        } else if (timerMode == 80) {
            type = 27;
            switchTimer = 0;
        } else if (timerMode == 81) {
            type = 27;
            switchTimer = 1;
        } else if (timerMode == 82) {
            type = 28;
            switchTimer = 0;

        } else if (timerMode == 83) {
            type = 28;
            switchTimer = 1;
        } else if (timerMode == 84) {
            type = 29;
            switchTimer = 0;
        } else if (timerMode == 85) {
            type = 29;
            switchTimer = 1;
        } else if (timerMode == 86) {
            type = 30;
            switchTimer = 0;
        } else {
            type = 16;
            switchTimer = 0;
        }

        result[0] = type;
        result[1] = switchTimer;

        return result;
    }

    // Maps {type, switchTimer} back to a timer mode code; unmatched input gives 16
    public static int encodeTimerMode(int type, int switchTimer) {

        // This fallback is returned for any pair not matched below, for example type 17 with flag
        // 2, or type 31. It is not a code from 61 to 86, so decoding it yields {16, 0}.
        int timerMode = 16;

        // Types 16, 20, 25 and 30 match on type alone, so their flag is ignored: {20, 1} encodes
        // to 68 just like {20, 0}.
        if (type == 16) {
            timerMode = 61;
        } else if (type == 17 && switchTimer == 0) {
            timerMode = 62;
        } else if (type == 17 && switchTimer == 1) {
            timerMode = 63;
        } else if (type == 18 && switchTimer == 0) {
            timerMode = 64;

        } else if (type == 18 && switchTimer == 1) {
            timerMode = 65;

        } else if (type == 19 && switchTimer == 0) {
            timerMode = 66;

        } else if (type == 19 && switchTimer == 1) {
            timerMode = 67;

        } else if (type == 20) {
            timerMode = 68;

        } else if (type == 21 && switchTimer == 0) {
            timerMode = 69;

        } else if (type == 21 && switchTimer == 1) {
            timerMode = 70;

        } else if (type == 22 && switchTimer == 0) {
            timerMode = 71;

        } else if (type == 22 && switchTimer == 1) {
            // Example: {22, 1} skips the earlier branches and matches here, giving 72, which
            // decodeTimerMode maps back to {22, 1}.
            timerMode = 72;

        } else if (type == 23 && switchTimer == 0) {
            timerMode = 73;

        } else if (type == 23 && switchTimer == 1) {
            timerMode = 74;

        } else if (type == 24 && switchTimer == 0) {
            timerMode = 75;

        } else if (type == 24 && switchTimer == 1) {
            timerMode = 76;

        } else if (type == 25) {
            timerMode = 77;

        } else if (type == 26 && switchTimer == 0) {
            timerMode = 78;

        } else if (type == 26 && switchTimer == 1) {
            timerMode = 79;

        } else if (type == 27 && switchTimer == 0) {
            timerMode = 80;

        } else if (type == 27 && switchTimer == 1) {
            timerMode = 81;

        } else if (type == 28 && switchTimer == 0) {
            timerMode = 82;

        } else if (type == 28 && switchTimer == 1) {
            timerMode = 83;

        } else if (type == 29 && switchTimer == 0) {
            timerMode = 84;

        } else if (type == 29 && switchTimer == 1) {
            timerMode = 85;

        } else if (type == 30) {
            timerMode = 86;
        }

        return timerMode;
    }
}
