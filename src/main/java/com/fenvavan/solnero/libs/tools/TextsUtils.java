package com.fenvavan.solnero.libs.tools;

/** Shortening of file names for display. */
public final class TextsUtils {
    private TextsUtils() {
    }

    /** name + format (the extension with its dot), with the name cut to max characters and an ellipsis when longer. */
    public static String TextEllipsize(String name, String format, int max) {
        String n = name == null ? "" : name;
        if (n.length() > max) n = n.substring(0, max) + "…";
        return format == null || format.isEmpty() ? n : n + format;
    }
}
