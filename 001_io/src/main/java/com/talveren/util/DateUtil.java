/*
 * Formats epoch-millisecond timestamps into display text, parses "yyyy-MM-dd HH:mm:ss" strings
 * back into dates, and builds an hour key from the current time. formatRelativeTime compares the
 * timestamp's year, month and day of month with the current time to pick a form, then hands the
 * clock and date formatting to formatClock and formatTime. Each method builds its own
 * SimpleDateFormat in the default locale and time zone, so no formatter is shared between calls or
 * threads.
 */
package com.talveren.util;

import android.content.Context;

import com.talveren.ewpesmart.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * String resource ids in Sunday-first order, so index 0 is Sunday and index 6 is Saturday.
     */
    public static int[] weekDayNames = new int[]{
            R.string.GR_Sun, R.string.GR_Mon, R.string.GR_Tue,
            R.string.GR_Wed, R.string.GR_Thu, R.string.GR_Fri, R.string.GR_Sat,};

    public static String formatRelativeTime(Context context, long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar Days = Calendar.getInstance();
        Days.setTimeInMillis(timeMillis);
        String value;
        boolean sameYear = now.get(Calendar.YEAR) == Days.get(Calendar.YEAR);
        if (sameYear) {
            boolean sameMonth = now.get(Calendar.MONTH) == Days.get(Calendar.MONTH);

            if (sameMonth) {
                // Only the day-of-month fields are subtracted, so a later day in the same month
                // gives a negative distance and falls through to the default format.
                int dayDistance = now.get(Calendar.DAY_OF_MONTH)
                        - Days.get(Calendar.DAY_OF_MONTH);
                switch (dayDistance) {
                    case 0:
                        // 今天
                        long timeDistance = now.getTimeInMillis() - timeMillis;
                        // A time later today gives a negative distance, which is below one minute,
                        // so it also takes the just-now text.
                        if (timeDistance < 60 * 1000) {
                            value = context.getString(R.string.GR_JustNow);
                        } else if (timeDistance < 60 * 60 * 1000) {
                            // 一小时内单位转换为分钟
                            value = (int) (timeDistance / 60 / 1000) + " " + context.getString(R.string.GR_MinutesAgo);
                        } else {
                            value = context.getString(R.string.GR_Today) + " "+ formatClock(timeMillis);
                        }
                        break;
                    case 1:
                        value = context.getString(R.string.GR_Yesterday) + " "
                                + formatClock(timeMillis);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Cases 2 through 6 and the default produce the same month-day form, so
                        // anything two or more days back in the current month reads like "03-14
                        // 09:05".
                        value = formatTime(timeMillis, "MM-dd HH:mm");
                        break;
                    default:
                        value = formatTime(timeMillis, "MM-dd HH:mm");
                        break;
                }
            } else {
                value = formatTime(timeMillis, "MM-dd HH:mm");
            }
        } else {
            // A timestamp from another year, past or future, is the only case that includes the
            // year.
            value = formatTime(timeMillis, "yyyy-MM-dd HH:mm");
        }
        return value;
    }

    /**
     * @param timeMillis milliseconds since January 1, 1970, midnight GMT.
     *                   Example: "16:48"
     */
    public static String formatClock(long timeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(new Date(timeMillis));
    }

    public static String formatTime(long timeMillis, String formatter) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatter);
        return dateFormat.format(new Date(timeMillis));
    }

    /**
     * Any exception from parsing is logged and replaced by the current time, so a caller can't
     * tell an unreadable string from "now".
     */
    public static Date parseDateTime(String dateTime) {
        SimpleDateFormat ft = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = ft.parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * @return current hour long, example 2018010106
     */
    public static Long currentHourKey() {
        // The ten-digit value grows with time, so keys from different hours compare in
        // chronological order as plain numbers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH");
        return Long.valueOf(dateFormat.format(new Date()));
    }

}
