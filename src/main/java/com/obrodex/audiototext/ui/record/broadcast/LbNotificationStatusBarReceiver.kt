/*
 * Passes a string extra from a notification status-bar event to one callback. The event can arrive
 * either as a broadcast with the action added in register or as an intent that the activity
 * forwards to onNewIntent. register stores the callback and registers this receiver on the
 * activity. unregister clears the callback before unregistering, so events that arrive later are
 * dropped. Both paths read the "extra" string and pass an empty string when it is missing, and
 * errors from registering or unregistering are logged, not rethrown.
 */
package com.obrodex.audiototext.ui.record.broadcast

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.obrodex.audiototext.util.AppLogger
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class LbNotificationStatusBarReceiver : BroadcastReceiver() {
    /**
     * Null before register and after unregister; while it is null, both entry points ignore
     * events.
     */
    private var callback: ((String) -> Unit)? = null
    private var registered:Boolean = false

    /**
     * 需要在 activity 的 onNewIntent 调用这个方法
     */
    fun onNewIntent(intent: Intent?) {
        intent?.let {
            val extra = it.getStringExtra("extra") ?: ""
            AppLogger.d("NotificationStatusBarReceiver","onNewIntent extra: $extra")
            callback?.invoke(extra)
        }
    }


    override fun onReceive(context: Context, intent: Intent) {
        // Reports the broadcast to the analytics tracking helper before the callback runs.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        val extra = intent.getStringExtra("extra") ?: ""
        callback?.invoke(extra)
    }

    fun unregister(activity: Activity) {
        callback = null
        try{
            AppLogger.i("NotificationStatusBarReceiver","unregisterReceiver ")
            activity.unregisterReceiver(this)
        }catch (ex:Exception){
            AppLogger.i("NotificationStatusBarReceiver","unregisterReceiver error ${ex.message}")
        }
        if (registered) {
            registered = false
        }
    }

    fun register(activity: Activity, callback: (String) -> Unit) {
        this.callback = callback
        // 构造用于接收广播的 IntentFilter 对象
        val intentFilter = IntentFilter()
        // 添加Action
        intentFilter.addAction("com.hd.notification.status_bar")
        // 注册广播
        try {
            AppLogger.i("NotificationStatusBarReceiver","registerReceiver ")
            activity.registerReceiver(this, intentFilter)
        }catch (ex:Exception){
            AppLogger.i("NotificationStatusBarReceiver","register ${ex.message}")
        }
        // Set even when registerReceiver threw, since the exception is only logged above.
        registered=true
    }
}
