/*
 * Turns a string into Android Base64 text by first encoding its characters with a chosen charset;
 * encode is the shortcut that always uses UTF-8.
 */
package com.obrodex.audiototext.runc.base64;

import android.text.TextUtils;
import android.util.Base64;

import com.obrodex.audiototext.util.AppLogger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class Base64Util {
    private static final String charsetName = StandardCharsets.UTF_8.displayName();

    public static String encode(String content) {
        return base64Encode(content, charsetName);
    }


    /**
     * A null or empty charset name falls back to UTF-8, while an unknown name is logged and yields
     * an empty string rather than an exception.
     */
    public static String base64Encode(String input, String charsetName) {
        if (TextUtils.isEmpty(charsetName)) {
            charsetName = Base64Util.charsetName;
        }
        try {
            return Base64.encodeToString(input.getBytes(charsetName), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            AppLogger.e("", "base64Encode " + e.getMessage());
            return "";
        }
    }
}
