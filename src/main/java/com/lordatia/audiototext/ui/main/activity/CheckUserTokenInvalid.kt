/*
 * Does nothing for logged-out users. VIP users only reload home data. Other users run a token
 * check: success refreshes the login state and an error is logged.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.util.AppLogger

internal suspend fun checkUserTokenInvalid(activity: LbMainActivity) {
    if (UserInfoCache.getInstance().isLogin()) {
        if (UserInfoCache.getInstance().isVip) {
            activity.reloadHomeData()
            return
        }
        activity.onResultReceived(activity.getViewBinding().checkToken().subscribe({
            activity.refreshLoginState()
        }) { e ->
            AppLogger.e(activity.getTagName(), "onError $e")
        })
    }
}
