/*
 * Turns an Intent that carries an audio review item into an audio-detail broadcast. The Boolean
 * result reports whether the Intent held such an item.
 */
package com.obrodex.audiototext.ui.main.activity.ext

import android.content.Intent
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.runc.broadcast.sendAudioDetailBroadcast
import com.obrodex.audiototext.util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 处理回顾 意图
 
 * @param intent 意图
 * @param source 来源
 */
fun handleReviewIntent(intent: Intent, source: String): Boolean {
    val data = intent.getSerializableExtra("key.data")
    val hdName = intent.getStringExtra("key.hdname") ?: ""
    // The return inside apply exits handleReviewIntent with true. False is reached only when
    // key.data is absent, and a missing key.hdname is sent as an empty string.
    data?.apply {
        AppLogger.log("", " $source $data")
        sendAudioDetailBroadcast(this as AudioReviewArgItem,hdName)
        return true
    }
    return false
}

fun requestProductInfo() {
    GlobalScope.launch(Dispatchers.IO) {
    }
}
