/*
 * Process-wide holder for the current AliAccessTokenBean and for the offset between server time
 * and the device clock. setServerTime records that offset in seconds and persists it, so
 * getServerMillis and getServerSeconds can correct the device clock from the stored value even
 * before a server time arrives in this process. isAccessTokenValid compares the token's timestamp
 * with that corrected time, while the token itself is kept only in memory.
 */
package com.obrodex.audiototext.network.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.network.beans.translate.AliAccessTokenBean;
import com.obrodex.audiototext.util.AppLogger;

import java.util.concurrent.TimeUnit;

public class PublicBeanManager {
    /**
     * Holder idiom: the singleton is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final PublicBeanManager INSTANCE = new PublicBeanManager();
    }

    public static PublicBeanManager getInstance() {
        return Holder.INSTANCE;
    }

    private AliAccessTokenBean accessTokenBean;
    private PublicBeanManager() {
        // prefs is static but assigned only here, so it is set once the singleton exists.
        prefs = AppPreferences.getInstance().getPrefs();
    }

    private static SharedPreferences prefs;

    //服务器时间戳，秒
    private Long serverTime = null;
    //秒
    private long deviationTime = 0;

    private String logTag = "PublicBeanManager";

    private long getDeviationTime() {
        // Until setServerTime runs in this process, the offset saved by an earlier run is used, or
        // 0 if none was saved.
        final boolean deviationUnset = isDeviationUnset();

        if (deviationUnset) {
            return prefs.getLong("deviation_time", 0L);
        }

        return deviationTime;
    }

    public void setServerTime(long _time) {
        serverTime = _time;

        // Offset in seconds: a server time of 1000 with a device clock at 990 s gives 10, and
        // getServerMillis then adds 10000 ms to the device clock.
        deviationTime = serverTime - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        AppLogger.v(logTag, "setServerTime " + _time + " mDeviationTime:" + deviationTime + " System.currentTimeMillis():" + System.currentTimeMillis());
        prefs.edit().putLong("deviation_time", deviationTime).apply();
    }

    public String getTaskToken() {
        if (accessTokenBean == null) {
            return null;
        }

        return accessTokenBean.getTasktoken();
    }

    public boolean isDeviationUnset() {
        return serverTime == null;
    }

    public Long getServerMillis() {
        return System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(getDeviationTime());
    }

    /**
     * 获取 accesstoken 信息
     *
     * @return true 正常
     */
    public boolean isAccessTokenValid() {
        if (accessTokenBean != null) {
            // The timestamp is read as an expiry in server seconds: with timestamp 2000 the token
            // is accepted up to server second 2000 if its task token is non-empty, and rejected
            // from second 2001 on.
            if (getServerSeconds() <= accessTokenBean.getTimestamp()) {
                return !TextUtils.isEmpty(accessTokenBean.getTasktoken());
            } else {
                AppLogger.i(logTag, "AliAccessTokenBean 过期。" + "服务器时间：" + getServerSeconds() + " accesstoken时间：" + accessTokenBean.getTimestamp());
                return false;
            }
        }
        return false;
    }

    /**
     * 拿token接口bean
     */
    public AliAccessTokenBean getAccessTokenBean() {
        return accessTokenBean;
    }

    public Long getServerSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(getServerMillis());
    }

    public void setAccessTokenBean(AliAccessTokenBean accessTokenBean) {
        this.accessTokenBean = accessTokenBean;
    }
}
