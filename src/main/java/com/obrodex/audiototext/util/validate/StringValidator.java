/*
 * Offers static string checks: an 11-digit number pattern and two identical four-character length
 * tests.
 */
package com.obrodex.audiototext.util.validate;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator {
    public static boolean isPhoneNumber(String mobile) {
        // Matches exactly 11 digits starting with 1, with a second digit from 3 to 9. For example,
        // 13812345678 passes and 12812345678 fails. A null argument makes Pattern.matcher throw.
        Pattern pattern = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher matcher = pattern.matcher(mobile);
        return matcher.matches();
    }

    public static boolean isFourCharCode(String code) {
        // TextUtils.isEmpty is true for null or zero length, so null returns false. The length
        // test counts UTF-16 char units, so "ab12" passes.
        if (TextUtils.isEmpty(code)) return false;
        return code.length() == 4;
    }

    public static boolean isFourCharText(String text) {
        if (TextUtils.isEmpty(text)) return false;
        return text.length() == 4;
    }
}
