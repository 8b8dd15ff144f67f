package com.lordatia.audiototext.ui.main.fragment

import android.view.View
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.network.beans.login.UserinfoBean
import com.obrodex.audiototext.ui.main.fragment.LbUserViewModel

/** A click listener that drops repeated taps (the app's click trigger). */
fun <T : View> T.setOnDebounceClickListener(action: (T) -> Unit) = clickWithTrigger(block = action)

/** A user who is not VIP and never was (no VIP time on the account). */
val UserInfoCache.isNewUser: Boolean
    get() = !isVip && (userInfo?.viptime ?: 0L) == 0L

/** The account info kept in the cache, read while no one is logged in. */
val UserInfoCache.preLoginInfo: UserinfoBean?
    get() = userInfo

/** The account's bound identity (its mobile number), null when none is bound. */
val UserinfoBean.identinfo: String?
    get() = bindmobile?.takeIf { it.isNotEmpty() }

val UserinfoBean.phone: String?
    get() = bindmobile

/** Rebuilds the user-center rows from the current device and account state. */
fun LbUserViewModel.refreshUserInfo() = onItemCreate()
