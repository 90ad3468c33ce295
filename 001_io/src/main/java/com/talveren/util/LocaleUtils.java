package com.talveren.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;

import com.talveren.application.GreeApplaction;

import java.util.Locale;

/**
 * 语言与地区工具类
 */
public class LocaleUtils {

    private static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /** 当前语言是否从右到左书写 */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** 应用不支持从右到左布局时, 布局固定从左到右 */
    public static boolean isForceLtr() {
        return (GreeApplaction.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == 0;
    }

    /** 中文 */
    public static boolean isChinese(Context context) {
        return "zh".equals(getLocale(context).getLanguage());
    }

    /** 繁体中文(台湾, 香港, 澳门) */
    public static boolean isTraditionalChinese(Context context) {
        Locale locale = getLocale(context);
        String country = locale.getCountry();
        return isChinese(context) && ("TW".equals(country) || "HK".equals(country) || "MO".equals(country));
    }

    /** 中国大陆 */
    public static boolean isChinaRegion(Context context) {
        Locale locale = getLocale(context);
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }

    /** 语言代码, 如 en, zh */
    public static String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }
}
