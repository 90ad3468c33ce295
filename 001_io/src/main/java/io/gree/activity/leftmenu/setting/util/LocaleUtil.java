/*
 * Stores the chosen language and region under the "Language" and "Area" preference keys and pushes
 * that locale into resource configurations. setLanguage persists and applies a choice, and the
 * lifecycle callbacks reapply the stored pair as each activity is created. wrapContext builds an
 * API 24+ context that carries the stored pair. applyLocale reassigns the shared static
 * appContext, and several paths also write the locale as JSON into a separate "LOCALE_SP"
 * preferences file. API-level branches choose between the deprecated locale field, setLocale and
 * setLocales.
 */
package io.gree.activity.leftmenu.setting.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.v4.os.ConfigurationCompat;
import android.support.v4.os.LocaleListCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.talveren.application.GreeApplaction;
import com.talveren.lib.util.PreferenceUtil;

import java.util.Locale;

public class LocaleUtil {
    /**
     * Starts as the application instance; applyLocale replaces it, and on API 25 and up it becomes
     * a configuration context carrying the applied locale.
     */
    public static Context appContext = GreeApplaction.getInstance();

    /**
     * Takes effect only once registered with the Application; only onActivityCreated does any
     * work.
     */
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            String lastLanguage = (String) PreferenceUtil.getValue(activity, "Language", "");
            String lastArea = (String) PreferenceUtil.getValue(activity, "Area", "");
            // Reapplies only when both stored values are non-empty and differ from the activity's
            // current locale; update is false, so Language and Area are not rewritten, though the
            // JSON copy still is.
            if (!TextUtils.isEmpty(lastLanguage) && !TextUtils.isEmpty(lastArea) && !isCurrentLocale(activity))
                LocaleUtil.applyLocale(activity, new Locale(lastLanguage, lastArea), false);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * 设置切换区域语言
     */
    public static void setLanguage(Context context, String lang, String area) {
        // Only both empty clears the stored pair, leaving no override. With one empty, e.g. lang
        // "en" and area "", the locale still applies and Area is stored empty, which the lifecycle
        // check then treats as nothing stored.
        if (TextUtils.isEmpty(lang) && TextUtils.isEmpty(area)) {
            PreferenceUtil.putValue(context, "Language", "");
            PreferenceUtil.putValue(context, "Area", "");
            return;
        }
        Locale locale = new Locale(lang, area);
        applyLocale(context, locale, true);
        persistLocale(context, locale);
        changeLocale(context, locale);
    }

    /**
     * Updates the configuration of the application-level resources, then, when update is true,
     * writes Language and Area through saveLocale.
     */
    public static void applyLocale(Context context, Locale locale, boolean update) {
        // 获取系统语言
        Resources resources = GreeApplaction.getInstance().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.locale = locale;
            appContext = GreeApplaction.getInstance();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            configuration.setLocale(locale);
            appContext = GreeApplaction.getInstance();
        } else {
            configuration.setLocale(locale);
            configuration.setLocales(new LocaleList(locale));
            appContext = GreeApplaction.getInstance().createConfigurationContext(configuration);
        }
        // updateConfiguration2 runs with the new appContext before the application resources are
        // updated, and it also persists the JSON copy.
        updateConfiguration2(appContext, locale, configuration);
        resources.updateConfiguration(configuration, displayMetrics);
        if (update) {
            saveLocale(appContext, locale);
        }
    }

    /**
     * On API 17 and up it sets the locale and derives a configuration context, which persistLocale
     * then writes through; on earlier versions it updates the context's resources directly.
     */
    private static void updateConfiguration2(Context context, Locale locale, Configuration configuration) {
        Resources resources = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        persistLocale(context, locale);
    }

    /**
     * 适配android 7.0
     */
    public static Context wrapContext(Context context, String lang, String area) {
        // Below API 24 the context is returned unchanged; from 24 on, the returned context's
        // configuration carries the stored locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(context, lang, area);
        } else {
            return context;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context, String lang, String area) {
        String lastLanguage = (String) PreferenceUtil.getValue(context, "Language", "");
        String lastArea = (String) PreferenceUtil.getValue(context, "Area", "");
        Resources resources = context.getResources();
        Locale locale = getCurrentLocale(context);
        // Example: current en_US with stored zh and CN gives zh_CN; with nothing stored, the
        // current locale is kept.
        if (!TextUtils.isEmpty(lastLanguage) && !TextUtils.isEmpty(lastArea) && !isSameLocale(locale, lastLanguage, lastArea)) {
            locale = new Locale(lastLanguage, lastArea);
        }
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        context = context.createConfigurationContext(configuration);
        return context;
    }

    /**
     * Exact string comparison of language and country; a locale with no country never matches a
     * non-empty area.
     */
    public static boolean isSameLocale(Locale locale, String lang, String area) {
        String oldLanguage = locale.getLanguage();
        String oldArea = locale.getCountry();
        return (oldLanguage.equals(lang) && oldArea.equals(area));
    }

    public static boolean isCurrentLocale(Context context) {
        Locale currLocale = getCurrentLocale(context);
        String currLang = currLocale.getLanguage();
        String currArea = currLocale.getCountry();
        String lastLanguage = (String) PreferenceUtil.getValue(context, "Language", "");
        String lastArea = (String) PreferenceUtil.getValue(context, "Area", "");
        // Example: current en_US with nothing stored compares en to "" and returns false.
        return (currLang.equals(lastLanguage) && currArea.equals(lastArea));
    }

    public static void saveLocale(Context context, Locale locale) {
        PreferenceUtil.putValue(context, "Language", locale.getLanguage());
        // A locale without a region stores Area as an empty string.
        PreferenceUtil.putValue(context, "Area", locale.getCountry());
    }

    /**
     * 获取当前头版本的语言参数
     */
    public static Locale getCurrentLocale(Context context) {
        // From API 24, the first entry of the configuration's locale list; earlier, the single
        // deprecated locale field.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                context.getResources().getConfiguration().getLocales().get(0) :
                context.getResources().getConfiguration().locale;
    }

    /**
     * Locales of the system configuration, not the app's overridden one
     */
    public static LocaleListCompat getLocaleCompat() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        // ConfigurationCompat gives one LocaleListCompat type across API levels.
        return ConfigurationCompat.getLocales(configuration);
    }

    private static void persistLocale(Context context, Locale locale) {
        // A separate "LOCALE_SP" file holds Gson's JSON form of the Locale under one key; apply()
        // writes asynchronously, so the file may briefly lag behind the call.
        SharedPreferences sp = context.getSharedPreferences("LOCALE_SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        editor.putString("LOCALE_SP_KEY", gson.toJson(locale));
        editor.apply();
    }


    @SuppressWarnings("deprecation")
    public static boolean changeLocale(Context context, Locale language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(language);
        } else {
            configuration.locale = language;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(language);
            configuration.setLocales(new LocaleList(language));
            context.createConfigurationContext(configuration);
        } else {
            configuration.locale = language;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            context.getResources().updateConfiguration(configuration, dm);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        context.getResources().updateConfiguration(configuration, dm);
        persistLocale(context, language);
        return true;
    }
}
