/*
 * Converts milliseconds to whole seconds, truncating: 1999 becomes 1.
 */
package com.eldaro.audiotofile.media;

public class TimeUtils {
    public static long msToSeconds(long milliseconds) {
        return milliseconds / 1000;
    }
}
