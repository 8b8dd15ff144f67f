package com.obrodex.audiototext.runc.channel;

import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.util.AppLogger;

/**
 * Build facts in one place: which edition was built (domestic or Google) and the channel it ships
 * on. Callers reach the channel helpers through the nested names.
 */
public class GoogleBuildCheck {

    public static class ChannelHelper extends com.obrodex.audiototext.runc.channel.ChannelHelper {
    }

    public static class ChannelInfo extends com.obrodex.audiototext.runc.channel.ChannelInfo {
    }

    public static boolean isDomesticBuild() {
        return ChannelHelper.isDomesticBuild();
    }

    /** The Google edition is every build that is not the domestic one. */
    public static boolean isGoogleBuild() {
        return !isDomesticBuild();
    }

    /** Logs the build's edition and channel. */
    public static void check() {
        String channel = ChannelInfo.getSensorAppChannelName(AppContext.getContext());
        AppLogger.d("GoogleBuildCheck", "googleBuild=" + isGoogleBuild() + " channel=" + channel);
    }
}
