// Stand-in for the maker's analytics wrapper over the Sensors Analytics SDK (com.solnero.sensors, not
// served by any registry): the device's Android ID, read from the system settings.
package com.solnero.sensors.utils;

import android.content.Context;
import android.provider.Settings;

public final class SensorsUtil {
    private SensorsUtil() {
    }

    /** Settings.Secure.ANDROID_ID, or null when the system has none. */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
