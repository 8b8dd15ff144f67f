/*
 * Every check goes through activeInfo, which gets the ConnectivityManager from the application
 * context and reads the active network's info. A null context, a missing service or no active
 * network all give false instead of an exception.
 */
package com.obrodex.audiototext.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrodex.audiototext.cache.prefs.AppContext;

/** Whether the device has a connected network (the forms without a context use the app's). */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return isActiveNetworkAvailable(AppContext.INSTANCE.getContext());
    }

    public static boolean isActiveNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Only the active network's type is tested. If Wi-Fi is joined but another network is the
     * active one, this returns false.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeInfo(Context context) {
        // This null check is what lets isNetworkAvailable pass on AppContext's context without
        // checking it first.
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
