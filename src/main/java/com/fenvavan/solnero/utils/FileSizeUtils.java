/*
 * Turns a byte count into a short size text.
 */
package com.fenvavan.solnero.utils;

import java.util.Locale;

public final class FileSizeUtils {
    private FileSizeUtils() {
    }

    /** Bytes as B, KB, MB or GB with two decimals. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        String[] units = {"KB", "MB", "GB"};
        double v = bytes / 1024.0;
        int u = 0;
        // Divides by 1024 until below 1024 or at GB, so 1536 bytes gives 1.50KB.
        while (v >= 1024 && u < units.length - 1) {
            v /= 1024;
            u++;
        }
        return String.format(Locale.ROOT, "%.2f%s", v, units[u]);
    }
}
