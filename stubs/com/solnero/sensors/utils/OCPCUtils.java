// Stand-in for com.solnero.sensors.utils.OCPCUtils, the maker's ad-attribution helpers (not served
// by any registry): the hashed device ids an OCPC channel query sends. The IMEI is not readable
// here (no phone permission on this device), so its hash is the hash of "".
package com.solnero.sensors.utils;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class OCPCUtils {
    private OCPCUtils() {
    }

    public static String getIMEI_MD5(Context context) {
        return md5("");
    }

    public static String getAndroidID_MD5(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return md5(id == null ? "" : id);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
