/*
 * Saves the chosen theme index in preferences under "THEME_INDEX" and maps an index to a style
 * resource: 0 is the default theme and 1 is the night theme.
 */
package com.talveren.util;

import android.content.Context;

import com.talveren.ewpesmart.R;
import com.talveren.lib.util.PreferenceUtil;

public class ThemeHelper {

    public static int getThemeIndex(Context context) {
        // Gives 0 when nothing has been saved; the cast expects the stored value to be an Integer.
        return (Integer) PreferenceUtil.getValue(context, "THEME_INDEX", 0);
    }

    public static void saveThemeIndex(Context context, int index) {
        PreferenceUtil.putValue(context, "THEME_INDEX", index);
    }

    public static int getThemeStyle(int themeIndex) {
        int styleId = 0;
        switch (themeIndex) {
            case 0:
                styleId = R.style.AppThemeDefault;
                break;
            case 1:
                styleId = R.style.AppThemeNight;
                break;
            // Any other index, including a negative one, falls back to the default style.
            default:
                styleId = R.style.AppThemeDefault;
                break;
        }
        return styleId;
    }

}
