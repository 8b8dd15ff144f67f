package com.obrodex.audiototext.runc.channel.design

import android.content.Context
import com.obrodex.audiototext.runc.channel.ChannelHelper

/** Channel facts used to split analytics by the ad channel's design (A/B) variant. */
object ChannelDesignUtil {

    @JvmStatic
    fun isTouTiaoChannel(context: Context): Boolean = ChannelHelper.isTouTiaoChannel(context)

    /** The design variant is the code that follows the channel prefix ("TouTiao12" gives "12"). */
    @JvmStatic
    fun getChannelAB(context: Context): String = ChannelHelper.getChannelCode(context)
}
