/*
 * Answers locale and distribution-channel questions: the channel name comes from ChannelInfo, and
 * the channel code is whatever remains after a fixed prefix is removed, with an empty string or
 * false when no channel is known.
 */
package com.obrodex.audiototext.runc.channel;

import android.content.Context;
import android.text.TextUtils;

import com.obrodex.audiototext.cache.prefs.AppContext;

import java.util.Locale;

public class ChannelHelper {
    public static boolean isChineseLocale() {
        Context context = AppContext.getContext();

        String language = context.getResources().getConfiguration().locale.getLanguage();
        return language.toLowerCase(Locale.ROOT).contains("zh");

    }

    /**
     * 获取渠道代码
     */
    public static String getChannelCode(Context context) {
        String channel = ChannelInfo.getSensorAppChannelName(context);
        if (TextUtils.isEmpty(channel)) {
            return "";
        }
        if (channel.startsWith("TouTiao")) {
            // replace removes every occurrence of the prefix, not only the leading one; a channel
            // without the prefix gives an empty code.
            return channel.replace("TouTiao", "");
        }
        return "";

    }

    public static boolean isTouTiaoChannel(Context context) {
        String channel = ChannelInfo.getSensorAppChannelName(context);
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        if (channel.startsWith("TouTiao")) {
            return true;
        }
        return false;
    }

    public static boolean isDomesticBuild() {
        //是否编译了国内版
        return false;
    }
}
