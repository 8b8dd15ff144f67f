/*
 * Picks an identifier for requests. It uses the Android ID when non-empty, otherwise the OAID
 * stored in AppPreferences, and otherwise the random UUID stored there. The chosen value is
 * logged.
 */
package com.obrodex.audiototext.util.device;

import android.content.Context;
import android.text.TextUtils;

import com.solnero.sensors.utils.SensorsUtil;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.util.AppLogger;

/**
 * 获取idUtil工具类
 */
public class DeviceIdUtil {

    public static String getAndroidId(Context context) {
        String androidId = SensorsUtil.getAndroidId(context);
        if (TextUtils.isEmpty(androidId)) {
            // An absent ID is normalised to an empty string, so callers such as getRequestId can
            // call isEmpty without a null check.
            return "";
        }
        return androidId;
    }


    /**
     * 获取H5请求id，依次使用androidId、oaid、随机UUID
     *
     * @return device id info
     */
    public static String getRequestId(Context context) {
        String AndroidId = getAndroidId(context);
        // The OAID is read even when the Android ID wins. It is only tested once the Android ID is
        // empty.
        String OAID = AppPreferences.getInstance().getOaid();
        if (!AndroidId.isEmpty()) {
            AppLogger.log("", "getH5ReqId androidId: " + AndroidId);
            return AndroidId;

        } else if (!OAID.isEmpty()) {
            AppLogger.log("", "getH5ReqId oaid: " + OAID);
            return OAID;
        }
        String RandomUUID = AppPreferences.getInstance().getRandomUuid();
        AppLogger.log("", "getH5ReqId randomUUID: " + RandomUUID);
        return RandomUUID;

    }
}
