/*
 * Parses a decimal int, returning the fixed fallback 9000003 when the string is null, empty or not
 * a valid int, such as "12a" or a value beyond int range.
 */
package com.obrodex.audiototext.network.config;

import android.text.TextUtils;

public class NumberParser {
    public static int parseIntOrDefault(String value) {
        if (TextUtils.isEmpty(value)) {
            return 9000003;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 9000003;
        }
    }
}
