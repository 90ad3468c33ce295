/*
 * Offers static vibration helpers: a cached system Vibrator taken from the application context and
 * a short buzz gated by a stored on/off setting.
 */
package com.talveren.helper;

import android.content.Context;
import android.os.Vibrator;

import com.talveren.application.GreeApplaction;
import com.talveren.lib.util.PreferenceUtil;

public class VibratorHelper {
    private static Vibrator vibrator;

    public static Vibrator getVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) GreeApplaction.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    public static void vibrate(long milliseconds) {
        Vibrator v = getVibrator();
        v.vibrate(milliseconds);
    }

    public static void vibrateIfEnabled() {
        if (isVibratorEnabled()) {
            // Vibrates for 50 ms only when "VIBRATOR_KEY" holds true; it defaults to false, so
            // nothing happens until setVibratorEnabled(true) has been saved.
            vibrate(50L);
        }
    }

    public static boolean isVibratorEnabled() {
        return (Boolean) PreferenceUtil.getValue(GreeApplaction.getInstance(), "VIBRATOR_KEY", false);
    }

    public static void setVibratorEnabled(boolean enabled) {
        PreferenceUtil.putValue(GreeApplaction.getInstance(), "VIBRATOR_KEY", enabled);
    }
}
