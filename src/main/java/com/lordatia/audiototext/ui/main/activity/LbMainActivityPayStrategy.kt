/*
 * Decides whether the item at a list position may go on to the next step. A logged-in user
 * proceeds; otherwise the pay screen opens for that item and the step stops.
 */
package com.lordatia.audiototext.ui.main.activity

import com.fenvavan.solnero.audio.PayStrategy
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.config.gotoPayLocalActivity

class LbMainActivityPayStrategy(val activity: LbMainActivity) : PayStrategy {
    override fun payStrategy(position: Int): Boolean {
        // The click is tracked before the login check, so it is recorded whether or not the user
        // may proceed.
        activity.pcmModel.getItem(position).trackEventClick("下一步")
        val currentUserInfo = UserInfoCache.getInstance()
        if (currentUserInfo.isLogin()) {
            return true
        } else {
            gotoPayLocalActivity(
                activity = activity,
                fileExtItem = activity.pcmModel.getItem(position)
            )
            // Returning false stops the step, since the pay screen has been opened instead.
            return false
        }
    }

    override fun onFailed(position: Int) {
    }

    override fun onStrategyFinish() {
    }

}
