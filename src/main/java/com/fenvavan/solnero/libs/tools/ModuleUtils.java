package com.fenvavan.solnero.libs.tools;

import java.util.Locale;

/** Text forms of the tools' values. */
public final class ModuleUtils {
    private ModuleUtils() {
    }

    /** Milliseconds as mm:ss, or h:mm:ss from one hour on. */
    public static String AudioTime(int millis) {
        int s = Math.max(0, millis) / 1000;
        int h = s / 3600, m = s / 60 % 60, sec = s % 60;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.ROOT, "%02d:%02d", m, sec);
    }
}
