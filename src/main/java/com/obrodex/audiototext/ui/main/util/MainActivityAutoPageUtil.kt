/*
 * Listens on LocalBroadcastManager for one action. When it arrives, it switches the host to the
 * file fragment and asks for the audio detail page 200 ms later, unless the item came from the
 * stop-record page. It also rescans the item's file with MediaScanner. register and unregister
 * work on the same receiver instance held by this object, so they must be called as a pair on one
 * instance.
 */
package com.obrodex.audiototext.ui.main.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obrodex.audiototext.runc.broadcast.sendAudioDetailBroadcast
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.runc.broadcast.sendAudioDetailBroadcast
import com.obrodex.audiototext.util.MediaScanner
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * 自动跳转到功能页面，如录制文件详情
 */
class MainActivityAutoPageUtil(private val callback: Callback2) {

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if ("action.to.file_fragment.audio_detail_activity" == intent.action) {
                // The "key.data" extra must hold an AudioReviewArgItem; a missing extra makes the
                // cast throw. A missing "key.hdname" just becomes an empty string.
                val data = intent.getSerializableExtra("key.data") as AudioReviewArgItem
                val hdName = intent.getStringExtra("key.hdname") ?: ""
                // The fragment switch runs at once, while the detail request is posted 200 ms
                // later on the main looper, so the switch always comes first.
                callback.switchToFileFragment()
                //如果是停止录制页面，不要进入录制详情页面
                if (!data.isStopRecordPage) {
                    //录制详情页面，请求跳转；可以做个延迟
                    Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                        override fun run() {
                            callback.onAudioDetailRequested(data, hdName)
                        }
                    }, 200)
                }
                if (data.filePath != null){
                    MediaScanner.scanFiles(data.filePath)
                }
            }
        }
    }

    fun unregister(context: Activity) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    fun register(context: Activity) {
        val filter = IntentFilter().apply {
            addAction("action.to.file_fragment.audio_detail_activity")
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    interface Callback2 {
        fun switchToFileFragment()

        fun onAudioDetailRequested(item: AudioReviewArgItem, hdName: String)

    }

    companion object {

        /**
         * Builds an AudioReviewArgItem for filePath aimed at EnPage.FILE_FRAGMENT_PAGE, carrying
         * the firstEnter flag, and sends it through sendAudioDetailBroadcast with an empty hdName.
         */
        fun openFileFragment(filePath: String, firstEnter: Boolean) {
            val item = AudioReviewArgItem()
            item.filePath = filePath
            item.setFirstEnter(firstEnter)
            item.page = EnPage.FILE_FRAGMENT_PAGE
            sendAudioDetailBroadcast(item, "")
        }
    }
}
