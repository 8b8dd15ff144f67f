package com.obrodex.audiototext.config

import android.app.Activity
import android.content.Intent
import com.obrodex.audiototext.function.mp3.Mp3OutputConfig
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ui.base.activity.launchForResult

/**
 * The record-settings jump, moved here from GotoActivityUtil.kt: it stays out of the build until
 * function/mp3/Mp3OutputConfig builds, so the other page jumps build now.
 */

/** Screen started by class name until its class joins the build. */
private const val RecordSettingActivity = "com.obrodex.audiototext.v120.ui.RecordSettingActivity"

/**
 * 跳转录音设置，返回的配置通过 block 回调
 */
@Suppress("UNUSED")
fun LbBaseActivity.gotoRecordSetting(w: Mp3OutputConfig?, block: (Mp3OutputConfig) -> Unit) {
    // When no config is given, the default config is sent, so the settings page always receives a
    // value.
    launcher.launchForResult(Intent().setClassName(this, RecordSettingActivity).apply {
        if (w != null) {
            putExtra("data", w)
        } else {
            putExtra("data", Mp3OutputConfig.createDefault())
        }
    }) { result ->
        val data = result.data
        // block runs only on RESULT_OK with a result Intent. A cancelled or empty result leaves
        // the caller's config unchanged.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val w = data.getSerializableExtra("data") as Mp3OutputConfig
            block(w)
        }
    }
}

/** The same jump, called with the screen as first argument (LbRecorderActivity). */
@JvmName("gotoRecordSettingOf")
fun gotoRecordSetting(activity: LbBaseActivity, w: Mp3OutputConfig?, block: (Mp3OutputConfig) -> Unit) =
    activity.gotoRecordSetting(w, block)
