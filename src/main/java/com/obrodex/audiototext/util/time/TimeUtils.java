/*
 * Turns time values into strings: durations in milliseconds or seconds become zero-padded
 * "HH:mm:ss" through formatHoursMinutesSeconds, and timestamps become fixed date patterns, mostly
 * through DateFormatHelper.
 */
package com.obrodex.audiototext.util.time;

import com.obrodex.audiototext.util.DateFormatHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    /**
     * Formats the current moment with the device's default locale and time zone, building a new
     * SimpleDateFormat on each call.
     */
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(System.currentTimeMillis());
    }

    /**
     * Takes milliseconds and truncates to whole seconds, except that any positive value under one
     * second rounds up to "00:00:01". For example, 61999 ms gives 61 s and "00:01:01".
     */
    public static String formatDuration(long duration) {
        if (duration <= 0) {
            return "00:00:00";
        }
        if (duration < 1000) {
            return "00:00:01";
        }
        long roundSecond = duration / 1000;
        return formatHoursMinutesSeconds(roundSecond);
    }

    /**
     * Hours are not wrapped at 24 and are printed in full past two digits. For example, 90061 s
     * gives 25 h, 1 min and 1 s, so "25:01:01".
     */
    public static String formatHoursMinutesSeconds(long seconds) {
        long mHour = seconds / 3600;
        String strHour = "";
        String mHourTemp;
        if (mHour > 9) {
            mHourTemp = mHour + "";
        } else {
            mHourTemp = "0" + mHour;
        }
        strHour = strHour + mHourTemp;
        long mMinuteSecond = seconds % 3600;
        long mMinute = mMinuteSecond / 60;
        String strMinute = "";
        String mMinuteTemp;
        if (mMinute > 9) {
            mMinuteTemp = mMinute + "";
        } else {
            mMinuteTemp = "0" + mMinute;
        }
        strMinute = strMinute + mMinuteTemp;

        long mSecond = mMinuteSecond % 60;

        String strSecond = "";
        String mSecondTemp;
        if (mSecond > 9) {
            mSecondTemp = mSecond + "";
        } else {
            mSecondTemp = "0" + mSecond;
        }
        strSecond = strSecond + mSecondTemp;
        return strHour + ":" + strMinute + ":" + strSecond;
    }

    public static String formatMonthDayTime(long val) {
        return DateFormatHelper.format(val, "MM-dd HH:mm");
    }

    /**
     * Unlike formatDuration, values of 1 to 999 ms truncate to "00:00:00"; for example, 500 ms
     * becomes 0.5f and the long cast gives 0.
     */
    public static String formatMillisDuration(long duration) {
        if (duration <= 0) {
            return "00:00:00";
        }
        long roundSecond = (long) (duration / 1000f);
        return formatHoursMinutesSeconds(roundSecond);
    }

    public static String formatCompactMillis(long millis) {
        return DateFormatHelper.format(millis, "MMddHHmmssSSS");
    }

    public static String formatMonthDaySlashTime(long val) {
        return DateFormatHelper.format(val, "MM/dd HH:mm");
    }

    public static String formatCompactDateTime(long val) {
        return DateFormatHelper.format(val, "yyyyMMddHHmmss");
    }

    /**
     * The input is in seconds, not milliseconds; it is converted with TimeUnit before formatting
     * in the default locale and time zone.
     */
    public static String formatDateFromSeconds(long val) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long millis = TimeUnit.SECONDS.toMillis(val);
        Date date = new Date(millis);
        return sdf.format(date);
    }

    public static String formatSlashDateTime(long val) {
        return DateFormatHelper.format(val, "yyyy/MM/dd HH:mm");
    }

}
