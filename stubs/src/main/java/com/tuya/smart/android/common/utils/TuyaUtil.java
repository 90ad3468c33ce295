package com.tuya.smart.android.common.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the Tuya SDK's TuyaUtil (com.tuya.smart.android, not served): getLang is the
 * language of the context's configuration, or of the default locale without a context.
 */
public class TuyaUtil {

    public static String getLang(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    public static boolean checkPvVersion(String pv, float version) {
        try {
            return pv != null && Float.parseFloat(pv) >= version;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean checkHgwVersion(String version, float min) {
        return checkPvVersion(version, min);
    }
}
