package com.obrodex.audiototext.ui.main.activity

import com.obrodex.audiototext.runc.broadcast.sendBackgroundLooperStartBroadcast
import com.obrodex.audiototext.network.request.OnlineConfigLoader
import com.obrodex.audiototext.ui.main.activity.ext.requestProductInfo
import kotlinx.coroutines.CoroutineScope

/**
 * 加载配置信息(suspend)
 */
internal val initConfigs: suspend CoroutineScope.() -> Unit = {
    OnlineConfigLoader().loadOnlineConfig()
    requestProductInfo()
    sendBackgroundLooperStartBroadcast()
}
