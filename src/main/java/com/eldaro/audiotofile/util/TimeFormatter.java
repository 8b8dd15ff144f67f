/*
 * Formats durations as HH:MM:SS: formatDuration truncates milliseconds to whole seconds and passes
 * them to formatSeconds.
 */
package com.eldaro.audiotofile.util;

public class TimeFormatter {

    public static String formatDuration(long durationMillis) {
        // Zero or negative durations give "00:00:00", and 999 ms gives the same because it
        // truncates to 0 seconds.
        if (durationMillis <= 0) {
            return "00:00:00";
        }

        long seconds = durationMillis / 1000;
        return formatSeconds(seconds);
    }

    public static String formatSeconds(long seconds) {
        String hh;
        String mm;
        String ss;

        // Hours are not wrapped at 24 and gain digits as needed: 90061 seconds is 25 hours, 1
        // minute and 1 second, shown as "25:01:01".
        long hour = seconds / 3600;
        if (hour > 9) {
            hh = hour + "";
        } else {
            hh = "0" + hour;
        }
        long minute = (seconds % 3600) / 60;
        if (minute > 9) {
            mm = minute + "";
        } else {
            mm = "0" + minute;
        }
        long second = (seconds % 3600) % 60;
        if (second > 9) {
            ss = second + "";
        } else {
            ss = "0" + second;
        }

        return hh + ":" + mm + ":" + ss;
    }
}
