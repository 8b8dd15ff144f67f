/*
 * Looks up the app's distribution channel name: ChannelUtil.getChannel is asked first, and when it
 * returns nothing the name is read as a string entry from the application's manifest meta-data.
 * Both steps log what they found.
 */
package com.obrodex.audiototext.runc.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.solnero.sensors.utils.ChannelUtil;
import com.obrodex.audiototext.util.AppLogger;

public class ChannelInfo {
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            AppLogger.w("ChannelUtil", "getAppMetaData return null " + key);
            // A missing context or key returns null before any package lookup, so callers must
            // handle null.
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares no meta-data, and Bundle.getString
                // returns null for a missing key or a non-string value such as an integer, so in
                // those cases the result stays null.
                if (applicationInfo.metaData != null) {
                    resultData = applicationInfo.metaData.getString(key);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.w("ChannelUtil", "channelNumber " + e);
        }
        AppLogger.d("ChannelUtil", "getAppMetaData " + resultData);
        return resultData;
    }

    public static String getSensorAppChannelName(Context context) {
        String channelName = ChannelUtil.getChannel(context);
        Log.d("ChannelUtil", "getSensorAppChannelName: " + channelName);
        if (TextUtils.isEmpty(channelName)) {
            channelName = getAppMetaData(context, "SENSORS_CHANNEL");
        }
        Log.d("ChannelUtil", "getSensorAppChannelName2: " + channelName);
        return channelName;
    }
}
