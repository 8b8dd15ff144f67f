/*
 * Context extensions that send local broadcasts through the application context, so any Context
 * can call them.
 */
package com.obrodex.audiototext.runc.broadcast

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

fun Context.sendLocalBroadCast(intent: Intent) {
    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
}

fun Context.sendLocalBroadCastForContinueRecord() {
    sendLocalBroadCast(Intent("com.hundun.continue_record"))
}
