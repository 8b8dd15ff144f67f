/*
 * Converts between milliseconds and seconds using plain integer arithmetic; msToSec truncates, so
 * 1999 ms gives 1.
 */
package com.obrodex.audiototext.util.time2;

/**
 * @Description:时间转化
 */
public class TimeUtil {

    /**
     *
     * @param milliseconds 毫秒转秒
     * @return 秒
     */
    public static long msToSec(long milliseconds) {
        return  milliseconds / 1000;
    }

    public static long secToMs(long seconds) {
        return seconds * 1000;
    }

    public static long floatSecToMs(float seconds) {
        // The cast drops any fraction of a millisecond, truncating toward zero.
        return (long) (seconds * 1000);
    }
}
