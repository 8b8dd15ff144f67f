/*
 * Returns a per-install device identifier: it is read from a private preferences file and, on the
 * first call, filled from the system ANDROID_ID and cached, so later calls return the stored
 * value.
 */
package com.eldaro.audiotofile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.firebase.database.annotations.NotNull;

public class DeviceIdUtil {

    private static String getAndroidId(Context context) {

        return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @NotNull
    public static String getDeviceId(Context context) {
        String saveAppKey = "IMEI";
        SharedPreferences preferences = context.getSharedPreferences(saveAppKey, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(saveAppKey, "");

        // A missing or empty stored value triggers a lookup of ANDROID_ID, and the result is saved
        // with apply(), which writes in the background.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId(context);
            preferences.edit().putString(saveAppKey, deviceId).apply();
        }
        return deviceId;
    }

}
