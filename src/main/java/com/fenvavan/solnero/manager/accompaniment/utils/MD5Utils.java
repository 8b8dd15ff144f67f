/*
 * Computes MD5 digests as lowercase hexadecimal text from a byte range, a file's contents or a
 * string, and builds a sorted key=value parameter string. The byte-range and file methods share
 * toHexString and signal failure with null, while md5 pads each byte itself and returns an empty
 * string on empty input or failure. appendArgumentMapToMd5String only builds the text and does not
 * hash it.
 */
package com.fenvavan.solnero.manager.accompaniment.utils;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MD5Utils {

    /**
     * Hashes only bs[offset, offset+length). Any exception, such as a range outside the array,
     * yields null instead of propagating.
     */
    public static String byteArrayToMd5(byte[] bs, int offset, int length) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bs, offset, length);
            byte[] hash = md5.digest();
            return toHexString(hash);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Streams the file in 1024-byte chunks, so memory use does not grow with file size. Returns
     * null when the file cannot be opened or read, after closing any stream it did open.
     */
    public static String getFileMd5(String absolutePath) {
        InputStream in = null;
        byte[] buffer = new byte[1024];
        try {
            int len;
            in = new FileInputStream(absolutePath);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer)) > 0) {
                md5.update(buffer, 0, len);
            }
            in.close();
            byte[] hash = md5.digest();
            return toHexString(hash);
        } catch (Exception e) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Emits exactly two hex digits per byte, high nibble first. Masking before the shift keeps the
     * sign bits of negative bytes out, so byte -1 gives "f" then "f".
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(Integer.toHexString((b[i] & 0xf0) >>> 4));
            sb.append(Integer.toHexString(b[i] & 0x0f));
        }
        return sb.toString();
    }

    /**
     * 参数拼接
     */
    public static String appendArgumentMapToMd5String(Map<String, Object> paramsMap) {
        // Keys are sorted in natural String order, so the result does not depend on map iteration
        // order. Entries whose value is null or has empty text are dropped. For {b=2, a=1, c=""}
        // this builds "&a=1&b=2", appends the fixed suffix right after the last value and strips
        // the leading "&". A null map throws NullPointerException.
        List<String> list = new ArrayList<>(paramsMap.keySet());
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (String key : list) {
            Object value = paramsMap.get(key);
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                sb.append("&").append(key).append("=").append(paramsMap.get(key));
            }
        }
        String sb1 = sb.append("YOUR_SIGN_SALT").toString();
        if (sb1.startsWith("&")) sb1 = sb1.replaceFirst("&", "");
        return sb1;
    }

    /**
     * MD5加密
     */
    public static String md5(String content) {
        // Null or empty content returns "" without hashing. getBytes uses the platform default
        // charset, so non-ASCII text hashes according to that charset.
        if (TextUtils.isEmpty(content)) return "";
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(content.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte aDigest : digest) {
                int i = (aDigest) & 0xff;
                String hexString = Integer.toHexString(i);
                // Integer.toHexString drops leading zeros, so byte 10 gives "a" and is padded to
                // "0a", keeping the result at 32 characters.
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
