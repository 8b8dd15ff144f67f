/*
 * Computes the MD5 of a string as a 32-character lowercase hex string: md5 hashes the string's
 * bytes, and padToLength32 restores the leading zeros that BigInteger.toString(16) drops.
 */
package com.eldaro.audiotofile.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {
    /**
     * Prepends one "0" per recursive call until the string is 32 chars long, so a 30-char hex
     * value gets two zeros; a null source is treated as "", and longer inputs pass unchanged.
     */
    public static String padToLength32(String source) {
        if (source == null) {
            source = "";
        }
        if (source.length() < 32) {
            source = "0" + source;
            source = padToLength32(source);
        }
        return source;
    }

    public static String md5(String keyString) {
        try {
            // A null input hashes the same as "".
            if (keyString == null) {
                keyString = "";
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(keyString.getBytes());
            BigInteger bigInt = new BigInteger(1, digest.digest());
            String mdString = bigInt.toString(16);
            return padToLength32(mdString);
        } catch (Exception e) {
            throw new RuntimeException("MD5加密错误:" + e.getMessage(), e);
        }
    }
}
