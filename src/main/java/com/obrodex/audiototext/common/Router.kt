package com.obrodex.audiototext.common

import android.app.Activity
import android.content.Intent

/** Routes to screens outside the app. */
object Router {
    /** Opens the system file manager on files of [type] ("video", "audio"...); the pick returns to [activity] under request code 1. */
    @JvmStatic
    fun gosysfileManager(activity: Activity, keyword: String?, type: String) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("$type/*").addCategory(Intent.CATEGORY_OPENABLE)
        if (!keyword.isNullOrBlank()) intent.putExtra(Intent.EXTRA_TITLE, keyword)
        activity.startActivityForResult(intent, 1)
    }
}
