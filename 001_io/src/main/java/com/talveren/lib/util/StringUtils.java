package com.talveren.lib.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/** 字符串与时间格式工具类 */
public class StringUtils {

    /** 默认时间格式 */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 当前时间, yyyy-MM-dd HH:mm:ss */
    public static String getCurrentTime() {
        return formatDate(new Date());
    }

    /** 按给定格式返回当前时间 */
    public static String formatCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date);
    }

    /** 把一个格式的时间串转成另一个格式; 解析失败时原样返回 */
    public static String formatDate(String time, String fromPattern, String toPattern) {
        Date date = parseDate(time, new SimpleDateFormat(fromPattern, Locale.getDefault()));
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
    }

    /** 解析 yyyy-MM-dd HH:mm:ss, 失败返回null */
    public static Date parseDate(String time) {
        return parseDate(time, new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()));
    }

    public static Date parseDate(String time, SimpleDateFormat format) {
        if (isEmpty(time)) {
            return null;
        }
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 显示名: 昵称, 否则邮箱, 否则手机号 */
    public static String getDisplayName(String name, String email, String phone) {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (!TextUtils.isEmpty(email)) {
            return email;
        }
        return phone == null ? "" : phone;
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** 11位手机号 */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    /** 是否含有表情符号 */
    public static boolean hasEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            int type = Character.getType(str.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return true;
            }
        }
        return false;
    }

    /** 名称（门锁的密码、指静脉名称）里不能用的字符：表情符号；空格、标点等都可以 */
    public static boolean containsIllegalChars(String str) {
        return hasEmoji(str);
    }
}
