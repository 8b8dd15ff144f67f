package com.eldaro.audiotofile.util2;

/** The clock the signed requests read their timestamp from. */
public final class TimeProvider {
    private static final TimeProvider INSTANCE = new TimeProvider();

    private TimeProvider() {
    }

    public static TimeProvider getInstance() {
        return INSTANCE;
    }

    /** Seconds since the epoch. */
    public long currentSeconds() {
        return System.currentTimeMillis() / 1000L;
    }
}
