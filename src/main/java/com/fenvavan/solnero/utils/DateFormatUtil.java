package com.fenvavan.solnero.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Time and date texts of the audio tools. */
public final class DateFormatUtil {
    private DateFormatUtil() {
    }

    /** Milliseconds as mm:ss.S (tenths), or h:mm:ss.S from one hour on. */
    public static String formatAudioTime(long millis) {
        long ms = Math.max(0, millis);
        long s = ms / 1000, h = s / 3600, m = s / 60 % 60, sec = s % 60, tenth = ms % 1000 / 100;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d.%d", h, m, sec, tenth)
                : String.format(Locale.ROOT, "%02d:%02d.%d", m, sec, tenth);
    }

    /** Milliseconds to seconds. */
    public static float getSecondTime(long millis) {
        return millis / 1000f;
    }

    /**
     * A time given as milliseconds text, formatted with the pattern ("" = yyyy-MM-dd HH:mm); any
     * other text is returned as it is.
     */
    public static String getTime(String millis, String pattern) {
        if (millis == null) return "";
        try {
            long t = Long.parseLong(millis.trim());
            return new SimpleDateFormat(pattern == null || pattern.isEmpty() ? "yyyy-MM-dd HH:mm" : pattern, Locale.ROOT).format(new Date(t));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    /** A time given as milliseconds text as yyyy-MM-dd; any other text is returned as it is. */
    public static String getDate(String millis) {
        return getTime(millis, "yyyy-MM-dd");
    }

    /** Year, month, day, hour, minute and second of the time, each as two or more digits. */
    public static String[] getDateByCalendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new String[]{
                String.valueOf(c.get(Calendar.YEAR)),
                String.format(Locale.ROOT, "%02d", c.get(Calendar.MONTH) + 1),
                String.format(Locale.ROOT, "%02d", c.get(Calendar.DAY_OF_MONTH)),
                String.format(Locale.ROOT, "%02d", c.get(Calendar.HOUR_OF_DAY)),
                String.format(Locale.ROOT, "%02d", c.get(Calendar.MINUTE)),
                String.format(Locale.ROOT, "%02d", c.get(Calendar.SECOND))};
    }

    public static String getTime(long millis, String pattern) {
        return getTime(String.valueOf(millis), pattern);
    }

    public static String getDate(long millis) {
        return getDate(String.valueOf(millis));
    }
}
