package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.network.request.OnlineConfigLoader
import com.obrodex.audiototext.runc.broadcast.sendBackgroundLooperStartBroadcast
import com.obrodex.audiototext.ui.main.activity.ext.requestProductInfo

/**
 * Loads the online config and product info, then starts the background looper.
 */
internal fun LbMainActivity.initConfigs() {
    // Runs in this order on the caller's thread; the looper start broadcast is sent last.
    OnlineConfigLoader().loadOnlineConfig()
    requestProductInfo()
    sendBackgroundLooperStartBroadcast()
}
