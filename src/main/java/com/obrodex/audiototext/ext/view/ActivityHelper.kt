package com.obrodex.audiototext.ext.view

import android.app.Activity
import android.os.Build
import com.obrodex.audiototext.network.NetworkUtils

fun isActivityInvalid(activity: Activity?): Boolean {
    if (activity == null) {
        return true
    }
    // A finishing activity already counts as invalid, even before it is destroyed.
    return activity.thisActivityFinishing
}

val Activity.thisActivityFinishing: Boolean
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        isFinishing || isDestroyed
    } else {
        isFinishing
    }

val Activity.isNetworkAvailable: Boolean
    get() {
        return NetworkUtils.isActiveNetworkAvailable(this)
    }

fun isActivityAlive(activity: Activity?): Boolean {
    // A null activity is never alive.
    activity ?: return false
    return !isActivityInvalid(activity)
}

/** The same check for callers that write it as ActivityHelper's member. */
object ActivityHelper {
    @JvmStatic fun isActivityAlive(activity: Activity?) = com.obrodex.audiototext.ext.view.isActivityAlive(activity)
}

/** The same check for callers that write it on the activity. */
@JvmName("isActivityAliveOn")
fun Activity?.isActivityAlive() = isActivityAlive(this)
