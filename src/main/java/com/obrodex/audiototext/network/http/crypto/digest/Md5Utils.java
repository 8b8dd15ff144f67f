package com.obrodex.audiototext.network.http.crypto.digest;

import com.eldaro.audiotofile.util.Md5Util;

/** MD5 of a string as 32 lowercase hex digits (the request signatures' "datasign"). */
public class Md5Utils {

    public static String md5(String source) {
        return Md5Util.md5(source);
    }

    public static String md5Hex(String source) {
        return Md5Util.md5(source);
    }

    public static String getMD5(String source) {
        return Md5Util.md5(source);
    }
}
